/*
 * Looks up Android resource ids by name at runtime instead of through compile-time R constants,
 * scoped to the context's package. Most methods call Resources.getIdentifier with a type name such
 * as "layout" or "string", and it returns 0 when no resource matches. Styleable entries cannot be
 * found that way, so they go through getResourceId, which walks the nested classes of the
 * package's R class by reflection.
 */
package com.zenmelin.sdk.utils.res;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.lang.reflect.Field;

public class LTRhelperUtil {

    /**
     * Returns 0 when no layout has this name.
     */
    public static int getLayoutResIDByName(Context context, String layout) {
        return context.getResources().getIdentifier(layout, "layout",
                context.getPackageName());
    }

    public static int getIdResIDByName(Context context, String id) {
        return context.getResources().getIdentifier(id, "id",
                context.getPackageName());
    }

    public static int getDrawableResIDByName(Context context, String drawable) {
        return context.getResources().getIdentifier(drawable, "drawable",
                context.getPackageName());
    }

    public static Drawable getDrawable(Context context, String drawableName) {
        // From Lollipop on, the two-argument getDrawable is used with a null theme; older versions
        // use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(getDrawableResIDByName(context, drawableName),null);
        } else {
            return context.getResources().getDrawable(getDrawableResIDByName(context, drawableName));
        }
    }

    public static int getStringResIDByName(Context context, String string) {
        return context.getResources().getIdentifier(string, "string",
                context.getPackageName());
    }

    public static String getString(Context context, String key) {
        // Resources.getString throws Resources.NotFoundException when the id lookup gives 0.
        return context.getResources().getString(getStringResIDByName(context, key));
    }

    public static int getColorResIDByName(Context context, String key) {
        return context.getResources().getIdentifier(key, "color", context.getPackageName());
    }

    public static int getDimenResIDByName(Context context, String key) {
        return context.getResources().getIdentifier(key, "dimen", context.getPackageName());
    }

    public static int getRawResIDByName(Context context, String key) {
        return context.getResources().getIdentifier(key, "raw", context.getPackageName());
    }

    public static int getAnimResIDByName(Context context, String key) {
        return context.getResources().getIdentifier(key, "anim", context.getPackageName());
    }

    public static int getArrayResIDByName(Context context, String arrayName) {
        return  context.getResources().getIdentifier(arrayName, "array", context.getPackageName());
    }

    public static int getStyleResIDByName(Context context, String styleName) {
        return  context.getResources().getIdentifier(styleName, "style", context.getPackageName());
    }


    /**
     * For an int styleable field (an attribute index) it returns the value; it returns 0 when the
     * name is missing, and also when the field is an int[], because the Integer cast throws and is
     * caught.
     */
    public static int getStyleableResIDByName(Context context, String attrName) {
        try {
            Object obj = getResourceId(context, attrName, "styleable");
            if (obj != null) {
                return (Integer) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * For a declare-styleable int[] it returns the array; it returns null when the name is missing
     * or the field is an int.
     */
    public static int[] getStyleableArray(Context context, String attrsName) {
        try {
            Object obj = getResourceId(context, attrsName, "styleable");
            if (obj != null) {
                return (int[]) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static Object getResourceId(Context context, String resName, String resType) {
        // 获取R.java的class对象
        String Rclass = context.getPackageName() + ".R";
        try {
            Class<?> clazz = Class.forName(Rclass);
            // 获取R.java下的所有class
            Class<?>[] classes = clazz.getClasses();
            for (Class<?> claz : classes) {
                // Matches the nested class by simple name, for example "styleable" for
                // R.styleable.
                if (claz.getSimpleName().equals(resType)) {
                    Field[] fields = claz.getFields();
                    for (Field field : fields) {
                        String name = field.getName();
                        if (name.equals(resName)) {
                            System.out.println(name);
                            // R fields are static, so get(null) reads them; the result is a boxed
                            // Integer or an int[].
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure is printed, and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
