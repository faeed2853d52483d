package com.synono.sdk.core.openapi.base.open.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 资源文件读取类，通过此类去读取资源文件
 */
public final class ResourcesUtils {
    /**
     * These values are resource type names passed to getIdentifier and matched against R's nested
     * class names.
     */
    public static final String ID = "id";// 布局中组件ID资源文件夹
    public static final String LAYOUT = "layout";// 布局资源文件夹
    public static final String STRING = "string";// 字符串资源文件夹
    public static final String STYLE = "style";// 样式资源文件夹
    public static final String COLOR = "color";// 颜色资源文件夹
    public static final String DRAWABLE = "drawable";// 图片资源文件夹
    public static final String ANIM = "anim";// 动画资源文件夹
    public static final String DIMEN = "dimen"; // 尺寸
    public static final String INTEGER = "integer"; // 整型
    public static final String RAW = "raw";//原始资源文件夹
    public static final String ATTR = "attr"; // 属性
    public static final String STYLEABLE = "styleable";
    public static final String BOOL = "bool";
    /**
     * Anim
     */
    public static int getAnimId(final Context context, String name) {
        return getResourcesIdByName(context, ANIM, name);
    }

    /**
     * 根据名称获取属性资源ID
     *
     * @param context Activity Context
     * @param name    属性名称
     * @return 属性资源ID
     */
    public static int getAttrId(final Context context, String name) {
        return getResourcesIdByName(context, ATTR, name);
    }

    public static int getBoolId(final Context context, String boolName) {
        return getResourcesIdByName(context, BOOL, boolName);
    }

    public static Boolean getBooleanFromResources(Context context, String booleanName) {
        if (context != null && !TextUtils.isEmpty(booleanName)) {
            // A null context or an empty name returns false; a name that is not found passes id 0
            // on, and Resources throws NotFoundException for it.
            return context.getResources().getBoolean(getBoolId(context, booleanName));
        }
        return Boolean.FALSE;
    }


    /**
     * 根据控件名称获取颜色资源文件ID
     *
     * @param context   Activity Context
     * @param colorName 颜色控件名称
     * @return 颜色资源文件ID
     */
    public static int getColorId(final Context context, String colorName) {
        return getResourcesIdByName(context, COLOR, colorName);
    }

    /**
     * 根据资源名称获取颜色
     *
     * @param context   Activity Context
     * @param colorName 颜色控件名称
     * @return 颜色值
     */
    public static int getColorFromResources(Context context, String colorName) {
        if (context != null && !TextUtils.isEmpty(colorName)) {
            return context.getResources().getColor(getColorId(context, colorName));
        }
        return 0;
    }

    /**
     * 根据名称获取尺寸资源文件ID
     *
     * @param context Activity Context
     * @param name    尺寸资源名称
     * @return 尺寸资源文件ID
     */
    public static int getDimenId(final Context context, String name) {
        return getResourcesIdByName(context, DIMEN, name);
    }

    /**
     * 根据资源名称获取尺寸
     *
     * @param context Activity Context
     * @param name    尺寸资源名称
     * @return 尺寸值
     */
    public static float getDimenFromResources(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            return context.getResources().getDimension(getDimenId(context, name));
        }
        return 0;
    }

    /**
     * 根据名称获取图片资源ID
     *
     * @param context Activity Context
     * @param name    图片资源名称
     * @return 图片资源ID
     */
    public static int getDrawableId(final Context context, String name) {
        return getResourcesIdByName(context, DRAWABLE, name);
    }

    /**
     * 根据资源名称获取 Drawable
     *
     * @param context Activity Context
     * @param name    图片资源名称
     * @return Drawable 对象
     */
    public static Drawable getDrawableFromResources(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            return context.getResources().getDrawable(getDrawableId(context, name));
        }
        return null;
    }

    /**
     * 根据控件名称获取组件ID
     *
     * @param context       Activity Context
     * @param viewName      读取的组件名称
     * @return 组件ID
     */
    public static int getViewID(final Context context, String viewName) {
        return getResourcesIdByName(context, ID, viewName);
    }

    /**
     * 根据控件名称获取布局文件资源ID
     *
     * @param context Activity Context
     * @param name    读取的布局控件名称
     * @return 布局文件资源ID
     */
    public static int getLayoutId(final Context context, String name) {
        return getResourcesIdByName(context, LAYOUT, name);
    }

    /**
     * 根据名称获取整型资源ID
     *
     * @param context    Activity Context
     * @param integerStr 整型资源名称
     * @return 整型资源ID
     */
    public static int getIntegerId(final Context context, String integerStr) {
        return getResourcesIdByName(context, INTEGER, integerStr);
    }

    /**
     * 根据资源名称获取整型
     *
     * @param context    Activity Context
     * @param integerStr 整型资源名称
     * @return 整型值
     */
    public static int getIntegerFromResources(Context context, String integerStr) {
        if (context != null && !TextUtils.isEmpty(integerStr)) {
            return context.getResources().getInteger(getIntegerId(context, integerStr));
        }
        return 0;
    }

    public static int getRaw(final Context context, String name) {
        return getResourcesIdByName(context, RAW, name);
    }

    /**
     * 根据控件名称获取字符串资源文件ID
     *
     * @param context       Activity Context
     * @param stringName    读取资源文件名称
     */
    public static int getStringId(final Context context, String stringName) {
        return getResourcesIdByName(context, STRING, stringName);
    }

    /**
     * 根据资源名称获取字符串
     *
     * @param context       Activity Context
     * @param stringName    读取资源文件名称
     */
    public static String getStringFromResources(Context context, String stringName) {
        if (context != null && !TextUtils.isEmpty(stringName)) {
            return context.getResources().getString(getStringId(context, stringName));
        }
        // Unlike the numeric getters, a null context or an empty name returns null here instead of
        // 0.
        return null;
    }

    /**
     * 根据控件名称获取样式资源文件ID
     *
     * @param context   Activity Context
     * @param styleStr style文件名称
     * @return style文件资源ID
     */
    public static int getStyleId(final Context context, String styleStr) {
        return getResourcesIdByName(context, STYLE, styleStr);
    }

    /**
     * 根据名称获取 styleable 资源ID
     *
     * @param context Activity Context
     * @param name    styleable 名称
     * @return styleable 资源ID
     */
    public static int getStyleable(final Context context, String name) {
        // Styleable indexes are int fields of R, not resources, so getIdentifier cannot find them.
        return context == null ? 0 : getIdByName(context, STYLEABLE, name);
    }

    /**
     * 根据名称从 R 文件中获取 styleable 数组
     *
     * @param context Activity Context
     * @param name    styleable 名称
     * @return styleable 数组
     */
    public static int[] getStyleableArray(final Context context, String name) {
        return getResourceIDsByName(context, STYLEABLE, name);
    }

    /**
     * 根据R文件中的值获取ID资源值
     *
     * @param context       Activity Context
     * @param fieldName     值
     * @return resource ID
     */
    public static int getIdByName(final Context context, String className, String fieldName) {
        // context must not be null, because it is used before the try block.
        String packageName = context.getPackageName();
        Class[] rClasses = null;
        Class rClass;
        int id = 0;
        try {
            // The R class is looked up as the context's package name plus ".R"; if no such class
            // exists, 0 is returned.
            rClass = Class.forName(packageName + ".R");
            rClasses = rClass.getClasses(); // 获得R 文件中的所有内部类
            Class desireClass = null;
            for (Class nestedClass : rClasses) {
                // Nested R classes have names such as "pkg.R$string", so the part after '$' is the
                // resource type.
                if (nestedClass.getName().split("\\$")[1].equals(className)) {
                    desireClass = nestedClass;
                    break;
                }
            }
            if (desireClass != null) {
                // For a static field, the object passed to getInt is ignored.
                id = desireClass.getField(fieldName).getInt(desireClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    private static int getResourcesIdByName(final Context context,
                                            final String resourceName, final String name) {
        // A null context or an empty name returns 0 without logging, and a name that is not found
        // logs and also returns 0, so callers see the same value in both cases.
        if (context != null && !TextUtils.isEmpty(name)) {
            final int resourceId =
                    context.getResources().getIdentifier(name, resourceName, context.getPackageName());
            if (resourceId == 0) { // ID 为0，说明资源文件读取不到
                LogUtils.e(name + "资源文件读取不到！");
            }
            return resourceId;
        }
        return 0;
    }

    /**
     * Styleable arrays are int[] fields of R, so they are read by reflection instead of through
     * getIdentifier.
     */
    private static int[] getResourceIDsByName(final Context context, String resourceName, String fieldName) {
        int[] resourceIds = null;
        try {
            Class rClass = Class.forName(context.getPackageName() + ".R");
            Class[] rSubClasses = rClass.getClasses(); // 获得R 文件中的所有内部类
            Class desireClass = null;
            for (Class rSubClass : rSubClasses) {
                String[] rSubClassSimpleNames = rSubClass.getName().split("\\$");
                // The length check skips class names that have no '$' part.
                if (rSubClassSimpleNames.length >= 2 && rSubClassSimpleNames[1].equals(resourceName)) {
                    desireClass = rSubClass;
                    break;
                }
            }
            if (desireClass != null) {
                // Any failure, including a field that is not an int[], is printed and returns
                // null.
                resourceIds = (int[]) desireClass.getField(fieldName).get(fieldName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceIds;
    }

    /**
     * The whole asset as UTF-8 text.
     */
    public static String getAssetText(Context context, String assetName) throws IOException {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
