/*
 * Holds one voice recording's local path, duration, file URL and recognised text in public fields
 * set by a package-private constructor.
 */
package com.evmeren.rxjh;

public class RecordMessage {

    public String filePath = null;
    public long voiceDuration = 0;
    public String url = null;

    public String text = null;

    RecordMessage(String path, long duration, String fileUrl, String textString) {
        this.filePath = path;
        this.voiceDuration = duration;// 录音时长
        this.url = fileUrl;// Url地址
        this.text = textString;// 语音识别的文字
    }
}
