/*
 * Stores a map from file name to last-modified time in a text file and uses it to tell whether a
 * file changed since it was last seen. checkFileModified reads the map with getHashMap, compares
 * the file's timestamp and, on any change, writes the whole map back through setHashMap. The file
 * holds a count line, then one "name time" line per entry.
 */
package com.evmeren.rxjh;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;

public class FileHashMap {

    private File hashFile;

    public FileHashMap(File filePath){
        this.hashFile = filePath;
    }


    /**
     * Returns true and records the time for a new or changed file, and false only when the stored
     * time matches. A missing file returns true without being recorded. Entries are keyed by bare
     * name, so equal names in different folders share one entry.
     */
    public boolean checkFileModified(File possibleFile){
        if(!possibleFile.exists()){
            return true;//force rewrite
        }
        HashMap<String ,String> map =  this.getHashMap();
        if(map == null){
            String key = possibleFile.getName();
            String v = possibleFile.lastModified()+"";
            map = new HashMap<String, String>();
            map.put(key,v);
            this.setHashMap(map);
            return true;
        }
        //a new name is recorded like a modified one
        String v = possibleFile.lastModified()+"";
        // For example, a stored "12345" with lastModified 12345 gives false; 12346 overwrites the
        // entry and returns true.
        if(v.equals(map.get(possibleFile.getName()))){
            return false;//file existed and not modified
        }
        map.put(possibleFile.getName(),v);
        this.setHashMap(map);
        return true;
    }

    public HashMap<String,String> getHashMap(){

        if(!hashFile.exists()){
            return null;
        }


        try (BufferedReader br = new BufferedReader(
                    new InputStreamReader(
                            new FileInputStream(hashFile)))) {
            HashMap<String ,String> maps = new HashMap<String,String>();

            String line = br.readLine();
            int hashSize = 0;
            if(line != null){
                // A non-numeric first line throws NumberFormatException, which the catches below
                // do not cover. An empty file gives an empty map.
                hashSize = Integer.parseInt(line);
            }

            for(int i=0;i < hashSize ; i++){

                line = br.readLine();
                if(line == null){
                    return maps;//the return is already ready now;
                }

                String[] list = line.split(" ");
                // A name containing a space splits into more than two parts. The whole file is
                // then deleted and null is returned, which checkFileModified treats as having no
                // record.
                if(list.length != 2){
                    hashFile.delete();
                    System.err.println(" list.length != 2, "+list.length);
                    return null;
                }
                maps.put(list[0],list[1]);
            }
            return maps;
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
        return null;
    }


    public void setHashMap(HashMap<String,String> maps){
        if(hashFile.exists()){
            hashFile.delete();
        }
        try {
            hashFile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        try {
            BufferedWriter bw = new BufferedWriter(
                    new OutputStreamWriter(
                               new FileOutputStream(hashFile)));
            bw.write(maps.size()+"");
            bw.newLine();
            for(String key : maps.keySet()){
                // HashMap iteration order is unspecified, so line order in the file can change
                // between writes.
                String value = maps.get(key);
                bw.write(key+" "+value);
                bw.newLine();
            }

            bw.flush();
            bw.close();

        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }

    }
}
