/*
 * Persists booleans, ints, longs and strings in named SharedPreferences, with every key and value
 * stored as a hex-encoded string. Each public get, put, remove or clear call first obtains the
 * preferences through createSharedPreferences, which caches one instance per name in spMap. encode
 * and decode memoize their results in encodeMap and decodeMap. Typed getters read the string,
 * decode it and parse it, and they fall back to the caller's default when the value is absent or
 * unparsable.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 存储工具类，
 */

public class SPUtil {

    public final static String SPU_NAME = "babybusadsdk";

    /**
     * Callers pass keys in plain form, and every get, put and remove hex-encodes them, so the name
     * written to the preferences file is the hex form.
     */
    public final static String KEY_SDK_VERSION = "KEY_SDK_VERSION";
    public final static String KEY_HAS_VIDEO_OR_AUDIO_DOWNLOAD = "HAS_VIDEO_DOWNLOAD";
    public final static String KEY_HAS_MIGRATION_DB = "HAS_MIGRATION_DB";


    /**
     * SharedPreferences 的编码map，
     * key 初始值，
     * value 编码后值
     */
    private static Map<String,String> encodeMap = new ConcurrentHashMap<>();

    /**
     * SharedPreferences 的解码map 解码后key Value 值map
     * key 解码前的值
     * value 解码后的值
     */
    private static Map<String, String> decodeMap  = new ConcurrentHashMap<>();

    /**
     * 并发集合 spu 本地缓存
     */
    private static ConcurrentHashMap<String, SharedPreferences> spMap = new ConcurrentHashMap<>();

    /**
     * 字节数组转 16进制字符串
     * @param bytes
     * @return
     */
    public static String bytes2HexString(byte[] bytes){
        // Indexing this table by a nibble from 0 to 15 gives its lowercase hex digit.
        byte[] hex = "0123456789abcdef".getBytes();
        byte[] ret = new byte[2 * bytes.length];
        for (int i  = 0;i<bytes.length; i++){
            int b;
            // The shift binds tighter than &, so a negative byte's sign-extended high bits are
            // masked off: byte 0xFF (-1) >> 4 is -1, and & 0x0f makes it 15, which gives 'f'.
            b = 0x0f & bytes[i] >> 4;
            ret[i *2 ] = hex[b];
            b = 0x0f & bytes[i];
            ret[i *2 + 1 ] = hex[b];
        }
        // The result is null only if the UTF-8 conversion throws, and the output is pure ASCII
        // hex.
        String result = null;
        try {
            result = new String(ret,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 清除所有sp数据
     * @param context
     * @param spuName
     */
    public static void clear(Context context, String spuName){
        if(context == null){
            return;
        }
        try {
            SharedPreferences sp = createSharedPreferences(context,spuName);
            if(sp == null){
                return;
            }
            // Dropping the cached instance makes the next call for this name reopen it through
            // getSharedPreferences. The clear is then applied asynchronously.
            spMap.remove(spuName);
            sp.edit().clear().apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化SharedPreferences，初始化之前先从spMap中获取，
     * 没有再按照spuName 作为key进行初始化，
     * 初始化完毕后放入spMap中存储以便后续使用
     * @param context
     * @param spuName
     * @return
     */
    private static SharedPreferences createSharedPreferences(Context context,String spuName){
        return createSharedPreferences(context,spuName,true);
    }

    /**
     * * 初始化SharedPreferences，初始化之前先从spMap中获取，
     * 如果没有，按照spuName 作为key进行初始化
     * 在createIfNotExist 为true的情况下进行初始化完毕后放入spMap中存储以便后续使用
     * @param context
     * @param spuName
     * @param createIfNotExist
     * @return
     */
    private static SharedPreferences createSharedPreferences(Context context,String spuName,boolean createIfNotExist){
        // A null context or an empty name yields null, which every public caller treats as "use
        // the default" or "do nothing".
        if(context ==null || TextUtils.isEmpty(spuName)){
            return null ;
        }
        SharedPreferences sp = spMap.get(spuName);
        // On the first miss the preferences are opened and cached, and later calls reuse the
        // cached instance. If two threads miss at once, both open the preferences and the second
        // put replaces the first.
        if(sp == null && createIfNotExist){
            sp = context.getSharedPreferences(spuName, Context.MODE_MULTI_PROCESS);
            spMap.put(spuName, sp);
        }
        return sp;
    }


    /**
     * 把str 解码得到解码的字符串
     * @param str
     * @return
     */
    private static  String decode(String str){
        // Each distinct stored string is decoded once and then served from decodeMap, which keeps
        // one entry per distinct value ever read.
        if(decodeMap.containsKey(str)){
            return decodeMap.get(str);
        }
        // This reverses encode: "74727565" splits into bytes 0x74 0x72 0x75 0x65, which decode to
        // "true".
        String decode = new String(hexString2Bytes(str));
        decodeMap.put(str,decode);
        return decode;
    }

    /**
     * 对字符串进行编码
     * @param str
     * @return
     */
    private static  String encode(String str){
        if(encodeMap.containsKey(str)){
            return encodeMap.get(str);
        }
        // For example, "true" encodes to "74727565". A null str throws a NullPointerException here
        // or in the map lookup, and the public callers catch it.
        String encode = bytes2HexString(str.getBytes());
        encodeMap.put(str,encode);
        return encode;
    }


    /**
     * 获取一个Boolean 值
     * @param context
     * @param spuName
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getBoolean(Context context, String spuName, String key, boolean defaultValue){
        if(context == null){
            return defaultValue;
        }
        try {
            SharedPreferences sp = createSharedPreferences(context,spuName);
            if(sp == null){
                return defaultValue;
            }
            // Every put method writes a string, so all getters read with getString. The
            // empty-string default marks an absent key.
            String value = sp.getString(encode(key), "");
            if(TextUtils.isEmpty(value)){
                return defaultValue;
            }
            String beforeValue = decode(value);
            try {
                // parseBoolean returns true only for "true" in any letter case. Any other decoded
                // text gives false, not defaultValue.
                return Boolean.valueOf(Boolean.parseBoolean(beforeValue));
            }catch (Exception exception){
                return  defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 获取一个int 值
     * @param context
     * @param spuName
     * @param key
     * @param defaultValue
     * @return
     */
    public static int getInt(Context context,String spuName,String key,int defaultValue){
        if(context == null){
            return defaultValue;
        }
        try {
            SharedPreferences sp = createSharedPreferences(context,spuName);
            if(sp == null){
                return defaultValue;
            }
            String value = sp.getString(encode(key), "");
            if(TextUtils.isEmpty(value)){
                return defaultValue;
            }
            String beforeValue = decode(value);
            try {
                // Non-numeric or out-of-range text such as "abc" makes parseInt throw, and
                // defaultValue is returned.
                return Integer.valueOf(Integer.parseInt(beforeValue));
            }catch (Exception exception){
                return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 获取一个long 值
     * @param context
     * @param spuName
     * @param key
     * @param defaultValue
     * @return
     */
    public static Long getLong(Context context,String spuName,String key,Long defaultValue){
        if(context ==null){
            return defaultValue;
        }
        try {
            SharedPreferences sharedPreferences =createSharedPreferences(context,spuName);
            if(sharedPreferences ==null){
                return defaultValue;
            }
            String value = sharedPreferences.getString(encode(key), "");
            if(TextUtils.isEmpty(value)){
               return defaultValue;
            }
            String beforeValue = decode(value);
            try {
                // As with getInt, text that is not a valid long returns defaultValue.
                return Long.parseLong(beforeValue);
            }catch (Exception e){
                return defaultValue;
            }
        }catch (Error error){
            error.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 获取一个String 值
     * @param context
     * @param spuName
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getString(Context context,String spuName,String key,String defaultValue){
        if(context ==null){
            return null;
        }
        try {
            SharedPreferences sp = createSharedPreferences(context,spuName);
            if(sp == null){
                return null;
            }
            // When the key is absent, the store returns an empty string and defaultValue is used.
            String value = sp.getString(encode(key), "");
            // A stored value that decodes to an empty string is never returned here, because only
            // the raw encoded value is checked for emptiness.
            if(TextUtils.isEmpty(value)){
                return defaultValue;
            }
            return decode(value);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  defaultValue;
    }

    /**
     * 把16进制字符串转化为字节数组
     * @param hex
     * @return
     */
    public static byte[] hexString2Bytes(String hex){
        // Integer division means an odd-length input drops its last character, so "747" yields the
        // single byte 0x74.
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] chars = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i*2;
            // The high nibble comes from the even position and the low nibble from the next one:
            // '7' then '4' gives (7 << 4) | 4 = 0x74.
            result[i] = (byte)(parse(chars[pos]) << 4 | parse(chars[pos+1]));
        }
        return result;
    }

    /**
     * 16进制字符转数值
     * @param c
     * @return
     */
    private static int parse(char c){
        // Lowercase is tested first, then uppercase, then digits, and the mask keeps only the low
        // four bits. For example, 'f' gives 15 and 'B' gives 'B' - 'A' + 10 = 11.
        if(c >= 'a'){
            return (c - 'a' + 10 ) & 0x0f;
        }
        if(c >= 'A'){
            return (c -'A'+10)&0x0f;
        }
        return (c - '0') & 0x0f;
    }



    /**
     * 保存一个boolean 值
     * @param context
     * @param spu
     * @param key
     * @param value
     */
    public static void putBoolean(Context context,String spu,String key,boolean value){
        if(context ==null){
            return;
        }
        try {
            SharedPreferences sp = createSharedPreferences(context,spu);
            if(sp ==  null){
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            // The boolean becomes text before encoding, so true is stored as "true", which encodes
            // to "74727565". getBoolean reverses this.
            editor.putString(encode(key),encode(""+value));
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 保存一个Int值
     * @param context
     * @param spu
     * @param key
     * @param value
     */
    public static void putInt(Context context,String spu,String key,int value){
        if(context ==null){
            return;
        }
        try {
            SharedPreferences sp = createSharedPreferences(context,spu);
            if(sp ==  null){
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            // The int is written as its decimal text, so 42 is stored as "42", which encodes to
            // "3432".
            editor.putString(encode(key),encode(""+value));
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 保存一个long 值
     * @param context
     * @param spu
     * @param key
     * @param value
     */
    public static void putLong(Context context,String spu,String key,long value){
        if(context ==null){
            return;
        }
        try {
            SharedPreferences sp = createSharedPreferences(context,spu);
            if(sp ==  null){
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            // Negative numbers keep their sign in the text, so -5 becomes "-5" and is stored as
            // "2d35".
            editor.putString(encode(key),encode(""+value));
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 保存一个String 值
     * @param context
     * @param spu
     * @param key
     * @param value
     */
    public static void putString(Context context,String spu,String key,String value){
        if(context ==null){
            return;
        }
        try {
            SharedPreferences sp = createSharedPreferences(context,spu);
            if(sp ==  null){
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            // A null value makes encode throw. The exception is caught below, and nothing is
            // written.
            editor.putString(encode(key),encode(value));
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 根据key 删除指定的值，直接remove，请慎重
     * @param spu
     * @param key
     */
    public static void remove(Context context,String spu,String key){
        if(context == null){
            return;
        }
        try {
            SharedPreferences sp = createSharedPreferences(context,spu);
            if(sp ==  null){
                return;
            }
            // 存储时 key 经过编码，删除时使用相同的编码 key
            sp.edit().remove(encode(key)).apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
