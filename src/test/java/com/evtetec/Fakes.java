package com.evtetec;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * 测试用：实现接口的对象，按方法名返回给定的值（如请求、会话对象中被测代码用到的方法）。
 */
public class Fakes {

    /**
     * @param iface 接口
     * @param namesAndResults 方法名与返回值，依次排列；其它方法返回null或基本类型的默认值
     */
    public static Object of(Class iface, Object... namesAndResults) {
        final Map results = new HashMap();
        for (int i = 0; i < namesAndResults.length; i += 2) {
            results.put(namesAndResults[i], namesAndResults[i + 1]);
        }
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class[] {iface}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                Object result = results.get(method.getName());
                Class type = method.getReturnType();
                if (result == null && type.isPrimitive() && type != void.class) {
                    return Array.get(Array.newInstance(type, 1), 0);
                }
                return result;
            }
        });
    }
}
