package com.ralbetec.jalnoren.ad.core.internal.util;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {


    /**
     * Array.get works on any array type and boxes primitive elements; a non-array argument or an
     * index outside the bounds throws instead of returning null.
     */
    public static Object getByArray(Object a,int i){
        return Array.get(a,i);
    }
    /**
     * 获取某个对象的属性值
     * @param obj
     * @param fieldName 属性名称
     * @return
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static Object getProperty(Object obj,String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Class objClass = obj.getClass();
        // getField only finds public fields, including inherited ones; a private or protected
        // field throws NoSuchFieldException even when it is declared on this class.
        Field field =objClass.getField(fieldName);
        return field.get(obj);
    }

    /**
     * 获取某个类中的某个静态属性值
     * @param classFullName 类的全名称，包括包名+类名
     * @param fieldName 属性名
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static Object getStaticProperty(String classFullName,String fieldName) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class objClass = Class.forName(classFullName);
        Field field = objClass.getField(fieldName);
        // For a static field the argument to get is ignored, so passing the Class object here has
        // no effect on the result.
        return field.get(objClass);
    }


    /**
     * 调用某个类的某个方法，不需要参数
     *
     * @param obj
     * @param methodName
     * @return
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object invokeMethod(Object obj,String methodName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class objClass = obj.getClass();
        // getMethod matches public methods only, inherited ones included, and needs the exact
        // parameter list; with no types given it finds only the zero-argument overload.
        Method method = objClass.getMethod(methodName);
        return method.invoke(obj);
    }

    /**
     * 调用某个对象的某个方法，参数类型由调用方给出
     * @param obj
     * @param methodName
     * @param parameterTypes 参数类型的class
     * @param args 参数值
     * @return
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object invokeMethod(Object obj,String methodName,Class[] parameterTypes,Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class objClass = obj.getClass();
        Method method = objClass.getMethod(methodName,parameterTypes);
        return method.invoke(obj,args);
    }

    public static Object invokeMethod(Object obj,String methodName,Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class objClass = obj.getClass();
        // Parameter types come from the runtime classes of the arguments, so a boxed Integer looks
        // for a method taking Integer and never one taking int. A null element throws
        // NullPointerException, and a subclass argument misses a method declared with the
        // supertype.
        Class[] parameterTypes = new Class[args.length];
        for (int i = 0, len =args.length;i<len;i++){
            parameterTypes[i] = args[i].getClass();
        }
        Method method = objClass.getMethod(methodName,parameterTypes);
        return method.invoke(obj,args);
    }

    /**
     * @param obj
     * @param methodName
     * @param parameterTypes
     * @param args
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object invokeMethod(Object obj,String methodName,String[] parameterTypes,Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class objClass = obj.getClass();
        Class[] arr = new Class[args.length];
        // When the type names are missing or their count differs from the arguments, the runtime
        // classes of the arguments are used instead, with the same boxed-type and null limits as
        // the overload above.
        if(parameterTypes == null || parameterTypes.length != args.length){
            for (int i = 0, len = args.length;i<len;i++){
                arr[i] = args[i].getClass();
            }
        }else{
            for(int i = 0,len = args.length;i<len;i++){
                // Class.forName cannot resolve primitive names, so every primitive name is mapped
                // by hand before forName is reached.
                if("int".equals(parameterTypes[i])){
                    arr[i] = int.class;
                    continue;
                }
                if("float".equals(parameterTypes[i])){
                    arr[i] = float.class;
                    continue;
                }
                if("long".equals(parameterTypes[i])){
                    arr[i] = long.class;
                    continue;
                }
                if("short".equals(parameterTypes[i])){
                    arr[i] = short.class;
                    continue;
                }
                if("boolean".equals(parameterTypes[i])){
                    arr[i] = boolean.class;
                    continue;
                }
                if("double".equals(parameterTypes[i])){
                    arr[i] = double.class;
                    continue;
                }
                if("byte".equals(parameterTypes[i])){
                    arr[i] = byte.class;
                    continue;
                }
                if("char".equals(parameterTypes[i])){
                    arr[i] = char.class;
                    continue;
                }
                Class typeClass = Class.forName(parameterTypes[i]);
                arr[i] = typeClass;
            }
        }
        Method method = objClass.getMethod(methodName,arr);
        return method.invoke(obj,args);
    }

    /**
     * 调用某个类的某个方法，不需要参数
     * @param classFullName 类的全名称，包括包名+类名
     * @param methodName 方法名
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object invokeMethod(String classFullName,String methodName) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class objClass = Class.forName(classFullName);
        // A new instance is built with the no-argument constructor on every call, so any instance
        // state is discarded once the method returns.
        Object obj = objClass.newInstance();
        // getDeclaredMethod, unlike getMethod elsewhere in this class, sees only methods declared
        // directly on this class, private ones included, and never inherited ones. No
        // setAccessible call is made, so a private method still fails at invoke.
        Method method = objClass.getDeclaredMethod(methodName);
        return method.invoke(obj);
    }

    /**
     * 调用某个类的某个静态方法，不需要参数
     * @param classFullName 类的全名称，包括包名+类名
     * @param methodName 方法名
     * @return Object 返回结果
     * @throws ClassNotFoundException 不能找到类得异常
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object invokeStaticMethod(String classFullName,String methodName) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
         Class objClass = Class.forName(classFullName);
         Method method  = objClass.getMethod(methodName);
         // The null receiver is accepted only because the method is static; an instance method
         // found by this name throws NullPointerException.
         return method.invoke(null);
    }


    /**
     * 调用某个类的某个静态方法，需要参数，
     * @param classFullName 类的全名称，包括包名+类名
     * @param methodName 方法名
     * @param args 要传入的参数
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object invokeStaticMethod(String classFullName,String methodName,Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class objClass = Class.forName(classFullName);
        Class[] parameterTypes = new Class[args.length];
        for (int i = 0,len = args.length;i<len;i++){
            parameterTypes[i] = args[i].getClass();
        }
        Method method = objClass.getMethod(methodName,parameterTypes);
        return method.invoke(null,args);
    }

    /**
     * 调用某个类的某个静态方法，需要参数，
     * @param classFullName 类名全称
     * @param methodName 方法名
     * @param parameterTypes 参数类型的classFullName
     * @param args 参数值
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object invokeStaticMethod(String classFullName,String methodName,String[] parameterTypes,Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class objClass = Class.forName(classFullName);
        Class[] arr = new Class[args.length];
        // As in the instance overload, every primitive name is mapped by hand before
        // Class.forName is reached.
        if(parameterTypes == null || parameterTypes.length != args.length){
            for (int i =0,len = args.length;i<len;i++){
                arr[i] = args[i].getClass();
            }
        }else{
            for (int i =0,len = args.length;i<len;i++){
                if("int".equals(parameterTypes[i])){
                    arr[i] = int.class;
                    continue;
                }
                if("float".equals(parameterTypes[i])){
                    arr[i] = float.class;
                    continue;
                }
                if("long".equals(parameterTypes[i])){
                    arr[i] = long.class;
                    continue;
                }
                if("short".equals(parameterTypes[i])){
                    arr[i] = short.class;
                    continue;
                }
                if("boolean".equals(parameterTypes[i])){
                    arr[i] = boolean.class;
                    continue;
                }
                if("double".equals(parameterTypes[i])){
                    arr[i] = double.class;
                    continue;
                }
                if("byte".equals(parameterTypes[i])){
                    arr[i] = byte.class;
                    continue;
                }
                if("char".equals(parameterTypes[i])){
                    arr[i] = char.class;
                    continue;
                }
                Class typesClass = Class.forName(parameterTypes[i]);
                arr[i] = typesClass;
            }
        }

        Method method = objClass.getMethod(methodName,arr);
        return method.invoke(null,args);
    }


    /**
     * 调用某个类的某个静态方法，需要参数，
     * @param classFullName 类名全称
     * @param methodName 方法名
     * @param parameterTypes 参数类型的class
     * @param args 参数值
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object invokeStaticMethod(String classFullName,String methodName,Object[] args,Class[] parameterTypes) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class objClass = Class.forName(classFullName);
        // Argument order is args then types, the reverse of the instance overload; the String[]
        // overload above still takes types then args.
        Method method = objClass.getMethod(methodName,parameterTypes);
        return method.invoke(null,args);
    }


    /**
     * 判断某个对象是否为某个类的实例
     * @param obj
     * @param classType
     * @return
     */
    public static boolean isInstance(Object obj,Class classType){
        // Returns false for a null obj rather than throwing.
        return classType.isInstance(obj) ;
    }

    /**
     * 新建一个类的实例
     * @param classFullName
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object newInstance(String classFullName) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class objclass = Class.forName(classFullName);
        // Only a public no-argument constructor is found.
        Constructor constructor = objclass.getConstructor();
        return constructor.newInstance();
    }

    /**
     * 新建一个类实例
     * @param classFullName
     * @param args
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object newInstance(String classFullName, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class objclass = Class.forName(classFullName);
        Class[] parameterTypes = new Class[args.length];
        for (int i = 0, len = args.length;i<len;i++){
            parameterTypes[i] =args[i].getClass();
        }
        // Constructor lookup uses the exact runtime classes of the arguments, so primitive-typed
        // constructors and null arguments cannot be matched.
        Constructor constructor = objclass.getConstructor(parameterTypes);
        return constructor.newInstance(args);
    }



    /**
     * 设置某个对象某个对象的属性值
     * @param obj 对象
     * @param propertyName 属性名
     * @param value 属性值
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static void setProperty(Object obj,String propertyName,Object value) throws IllegalAccessException, NoSuchFieldException {
        Class objClass = obj.getClass();
        // Only a public field is found, so the setAccessible call that follows does not reach
        // private fields. It does allow writing a public final field.
        Field propertyField = objClass.getField(propertyName);
        propertyField.setAccessible(true);
        propertyField.set(obj,value);
    }
}
