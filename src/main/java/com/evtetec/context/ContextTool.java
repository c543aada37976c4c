/*
 * Turns a request parameter map (names to String arrays) into an array of beans of a given class.
 * Parameter names are capitalised into setter names and matched against the class's public
 * one-argument methods. Each value at index i is converted to the setter's parameter type and set
 * on the i-th new bean. Conversion and reflection errors are printed and skipped rather than
 * thrown, so a bean may be left partly filled.
 */
package com.evtetec.context;

import com.evtetec.util.DateUtil;
import com.evtetec.util.StringUtil;
import com.evtetec.util.encrypt.PasswordEncryptWrap;

import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类名：ContextTool 概述：将页面参数填充到数据对象中的工具类。
 */
class ContextTool {
	/**
	 * 将Map参数放入指定的dataObjectClass对象中。
	 *
	 * @param mapParameters
	 *            页面参数的Map对象
	 * @param dataObjectClass
	 *            在此类中的dataObjectClass对象应该具有无参数的构造函数，否则将会
	 *            得到null值。
	 * @return 与页面参数对象相对应的对象数组
	 */
	public static Object[] getDataObjects4Context(Map mapParameters,
			Class dataObjectClass) {
		/*****************************************************************
		 * fieldNames 将所取得页面参数的名称保存到一个集合中
		 ****************************************************************/
		String[] fieldNames = getFieldNames(mapParameters);

		/*****************************************************************
		 * 1.由参数名称生成set方法名称 2.找出与之对应且只有一个参数的set方法。
		 ****************************************************************/
		String[] setMethodNames = findSetMethodName(fieldNames);
		// Keys are only the parameter names that found at least one setter; parameters without a
		// matching setter are ignored from here on.
		Map comparedMethods = findComparedMethods(setMethodNames, fieldNames,
				dataObjectClass);

		/*****************************************************************
		 * 创建Object数组，大小等于第一个匹配参数的值的个数，然后分别调用Class的newInstance方法创建对象
		 ****************************************************************/
		Iterator it = comparedMethods.keySet().iterator();
		int paramValueLength = 0;
		// The bean count is the value count of whichever matched parameter the HashMap iterates
		// first, e.g. {name=[a,b], age=[1,2]} gives 2 beans, while no matched setter gives an
		// empty array. Every matched parameter needs at least that many values for the
		// paramValue[i] indexing below.
		if (it.hasNext()) {
			String paramName = (String) it.next();
			String[] paramValue = (String[]) mapParameters.get(paramName);
			paramValueLength = paramValue.length;
		}
		// One argument array is reused for every invoke call below.
		Object[] args = new Object[1];
		Object[] objs = new Object[paramValueLength];
		int len = objs.length;
		for (int i = 0; i < len; i++) {
			// An element is null when the class cannot be instantiated; setter calls on it then
			// throw and are printed.
			objs[i] = getNewObjectInstance(dataObjectClass);
		}

		/*****************************************************************
		 * 使用comparedMethods中的方法为对象赋值，有多个set方法时使用第一个能接受转换后值的方法
		 ****************************************************************/
		int len1 = objs.length;
		for (int i = 0; i < len1; i++) {
			it = comparedMethods.keySet().iterator();
			while (it.hasNext()) {
				String fieldName = (String) it.next();
				String[] paramValue = (String[]) mapParameters.get(fieldName);
				List methodList = (List) comparedMethods.get(fieldName);
				int leng;
				Method m;
				// For overloaded setters, each is tried in list order and the loop stops at the
				// first whose converted value is non-null and whose call succeeds; k = leng ends
				// the loop.
				if (methodList.size() != 1) {
					leng = methodList.size();

					for (int k = 0; k < leng; k++) {
						m = (Method) methodList.get(k);
						Class clazz = m.getParameterTypes()[0];

						args[0] = convertType(clazz, paramValue[i]);
						if (args[0] != null) {
							try {
								// A field named password in any letter case is encrypted before
								// setting, which needs the converted value to be a String.
								if (fieldName.equalsIgnoreCase("password")) {
									args[0] = PasswordEncryptWrap
											.getEncrypt((String) args[0]);
								}
								m.invoke(objs[i], args);

								k = leng;
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				} else {
					try {
						m = (Method) methodList.get(0);
						Class clazz = m.getParameterTypes()[0];
						// A null value for a non-String setter leaves this while loop, so the
						// fields after it in iteration order are not set on this bean.
						if (clazz != String.class && paramValue[i] == null) {
							break;
						}
						args[0] = convertType(clazz, paramValue[i]);
						// A null conversion (blank, unparsable or unsupported type) leaves the
						// bean's property untouched.
						if (args[0] != null) {
							if (fieldName.equalsIgnoreCase("password")) {
								args[0] = PasswordEncryptWrap
										.getEncrypt((String) args[0]);
							}
							m.invoke(objs[i], args);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		return objs;
	}

	/*****************************************************************
	 * 从map中取得页面参数的名称集合。
	 ****************************************************************/
	private static String[] getFieldNames(Map mapNamedParameters) {
		// Order follows keySet iteration; findSetMethodName keeps that order, so fieldNames[i] and
		// setMethodNames[i] always refer to the same parameter.
		int i = 0;
		int columnCount = mapNamedParameters.size();
		String[] fieldNames = new String[columnCount];
		Iterator it = mapNamedParameters.keySet().iterator();

		while (it.hasNext()) {
			fieldNames[i] = (String) it.next();
			i++;
		}
		return fieldNames;
	}

	/*****************************************************************
	 * 为每个字段名称生成以set为前缀的方法名称。
	 ****************************************************************/
	private static String[] findSetMethodName(String[] fieldNames) {
		String set = "set";
		int fieldCount = fieldNames.length;
		String[] setter = new String[fieldCount];
		for (int i = 0; i < fieldCount; i++) {
			setter[i] = set + formatColumnName2BeanName(fieldNames[i]);
		}
		return setter;
	}

	/*****************************************************************
	 * 找出与set方法名称相符且只有一个参数的方法，按字段名称分组。
	 ****************************************************************/
	private static Map findComparedMethods(String[] setMethodNames,
			String[] fieldNames, Class dataObjectClass) {
		// getMethods includes inherited public methods in no guaranteed order, and that order
		// decides the try order for overloads.
		Method[] methods = dataObjectClass.getMethods();
		int columnCount = setMethodNames.length;
		Map m = new HashMap(columnCount);
		for (int i = 0; i < columnCount; i++) {
			String setMethodName = setMethodNames[i];
			String setFieldName = fieldNames[i];
			Method method;
			int mLen = methods.length;
			for (int j = 0; j < mLen; j++) {
				method = methods[j];
				if (method.getName().equals(setMethodName)) {
					Class[] parameterTypes = method.getParameterTypes();
					if (parameterTypes.length == 1) {
						if (m.containsKey(setFieldName)) {
							List methodList = (List) m.get(setFieldName);
							methodList.add(method);
						} else {
							List methodList = new ArrayList(3);
							methodList.add(method);
							m.put(setFieldName, methodList);
						}
					}
				}
			}
		}
		return m;
	}

	/*****************************************************************
	 * 根据Class创建实例。创建失败时打印异常并返回null。
	 ****************************************************************/
	private static Object getNewObjectInstance(Class dataObjectClass) {
		Object obj = null;
		try {
			// Needs an accessible no-argument constructor.
			obj = dataObjectClass.newInstance();
		} catch (InstantiationException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		}
		return obj;
	}

	/*****************************************************************
	 * 为对象中值类型的字段赋初值，初值设为-9。
	 * 此方法现在没有被调用。
	 ****************************************************************/
	private static Object[] setValueDataObjects(Object[] objs) {

		Integer intParaValue = new Integer(-9);
		Long longParaValue = new Long(-9);
		Double doubleParaValue = new Double(-9);
		Float floatParaValue = new Float(-9);

		int len = objs.length;
		for (int i = 0; i < len; i++) {
			Object obj = objs[i];
			// Precondition: every element of objs is non-null.
			Class clazz = obj.getClass();

			Method[] methods = clazz.getMethods();
			int mLen = methods.length;
			for (int j = 0; j < mLen; j++) {
				Method method = methods[j];
				String methodName = method.getName();
				String setStr = methodName.substring(0, 3);
				if (setStr.equals("set")) {
					Class[] allParameterTypes = method.getParameterTypes();
					if (allParameterTypes.length == 1) {
						Class parameterType = allParameterTypes[0];
						String parameterTypeName = parameterType.getName();
						Object[] parameters;
						// The comparison uses Class.getName(), so int, long, double and float
						// match by their primitive names.
						if (parameterTypeName.equals("int")
								|| parameterTypeName.equals("Integer")) {
							parameters = new Object[] { intParaValue };
							try {
								method.invoke(obj, parameters);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else if (parameterTypeName.equals("long")
								|| parameterTypeName.equals("Long")) {
							parameters = new Object[] { longParaValue };
							try {
								method.invoke(obj, parameters);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else if (parameterTypeName.equals("double")
								|| parameterTypeName.equals("Double")) {
							parameters = new Object[] { doubleParaValue };
							try {
								method.invoke(obj, parameters);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else if (parameterTypeName.equals("float")
								|| parameterTypeName.equals("Float")) {
							parameters = new Object[] { floatParaValue };
							try {
								method.invoke(obj, parameters);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				}
			}
		}
		return objs;
	}

	/*****************************************************************
	 * 根据Class的类型将字符串类型的值转化为此字符串类型对应的值
	 ****************************************************************/
	private static Object convertType(Class classType, String value) {
		// Strings pass through unchanged, even when null or empty; every other type returns null
		// for a value StringUtil.hasValue rejects.
		if (classType == String.class) {
			return value;
		}
		try {
			if (!StringUtil.hasValue(value)) {
				return null;
			}
			// Example: int.class with "42" gives Integer 42, while "4x" throws
			// NumberFormatException, which is printed and yields null. A type not listed here also
			// yields null, so its setter is never called.
			if (classType == int.class || classType == Integer.class) {
				return Integer.valueOf(value);
			} else if (classType == long.class || classType == Long.class) {
				return Long.valueOf(value);
			} else if (classType == float.class || classType == Float.class) {
				return Float.valueOf(value);
			} else if (classType == double.class || classType == Double.class) {
				return Double.valueOf(value);
			} else if (classType == Date.class) {
				return DateUtil.getDate(value, "yyyy-MM-dd HH:mm:ss");
			} else if (classType == java.sql.Date.class) {
				// java.sql.Date.valueOf accepts only the yyyy-[m]m-[d]d form.
				return java.sql.Date.valueOf(value);
			} else if (classType == Timestamp.class) {
				return DateUtil.getTimestamp(value, "yyyy-MM-dd HH:mm:ss");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 将字段名称变为set方法相配的名称，变化过程将首字母大写。
	 *
	 * @param columnName
	 *            要转化为set方法名称的字段名称
	 * @return 字段名称对应的方法名称
	 */
	private static String formatColumnName2BeanName(String columnName) {
		// Example: " userName " is trimmed to userName and becomes UserName, giving setUserName. A
		// null name comes back as null and a blank name as an empty string.
		if (columnName == null) {
			return columnName;
		}
		columnName = columnName.trim();
		if (columnName.length() == 0) {
			return columnName;
		}
		return setFirstCharToUpcase(columnName);//将首字母转换为大写字母
	}

	/**
	 * 将字符串的第一个字母变为大写。
	 * @param str 要修改的字符串
	 * @return 修改之后的字符串。
	 */
	private static String setFirstCharToUpcase(String str) {
		// Needs a non-empty string, which formatColumnName2BeanName ensures.
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}
}
