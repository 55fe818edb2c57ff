/*
 * Resolves a Converter for a value's class from a static map of class to converter class, and
 * builds a new converter instance on every getConverter call. Unmapped classes get a
 * DefaultConverter. registerConverter adds or replaces entries in the same map that later lookups
 * read.
 */
package br.com.ixvatia.bsad.component.contentmanager.converter;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ConverterUtil {
	
	private static final Log LOG = LogFactory.getLog(ConverterUtil.class);
	
	/**
	 * Lookup is by exact class, so a subclass such as java.sql.Date does not match Date and falls
	 * back to DefaultConverter.
	 */
	private static final Map<Class<?>, Class<? extends Converter>> CONVERTERS = new HashMap<Class<?>, Class<? extends Converter>>();
	
	static {
		CONVERTERS.put(Integer.class, IntegerConverter.class);
		CONVERTERS.put(Long.class, LongConverter.class);
		CONVERTERS.put(String.class, DefaultConverter.class);
		CONVERTERS.put(Double.class, DoubleConverter.class);
		CONVERTERS.put(Date.class, DateConverter.class);
		CONVERTERS.put(Float.class, FloatConverter.class);
		CONVERTERS.put(Timestamp.class, TimestampConverter.class);
		CONVERTERS.put(BigDecimal.class, BigDecimalConverter.class);
		// Primitive classes need their own keys because int.class and Integer.class are distinct;
		// byte.class resolves to IntegerConverter, whose parse returns an Integer.
		CONVERTERS.put(int.class, IntegerConverter.class);
		CONVERTERS.put(long.class, LongConverter.class);
		CONVERTERS.put(byte.class, IntegerConverter.class);
		CONVERTERS.put(double.class, DoubleConverter.class);
		CONVERTERS.put(float.class, FloatConverter.class);
	}
	
	private ConverterUtil(){}
	
	/**
	 * Retorna o conversor
	 * @param clazz
	 * @return {@link Converter}
	 */
	public static Converter getConverter(Class<?> clazz){
		Converter converter = null;
		Class<? extends Converter> clazzConverter = null;	
		try{
			clazzConverter = CONVERTERS.get(clazz);
			// A null class also takes this path, since HashMap accepts a null key and returns null
			// for it.
			if(clazzConverter == null){
				converter = new DefaultConverter();
			}else{
				// This needs an accessible no-argument constructor. If creating the instance
				// fails, the error is logged and an IllegalStateException is thrown.
				converter = clazzConverter.newInstance();
			}
		}catch(Exception e){
			String message = new StringBuilder("Não foi possível encontrar um Conversor para o tipo: ").append(clazz.getName()).toString();
			LOG.error(message, e);
			throw new IllegalStateException(message, e);
		}
		return converter;
	}
	
	/**
	 * Registra o conversor
	 * @param clazz
	 * @param clazzConverter
	 */
	public static void registerConverter(Class<?> clazz, Class<? extends Converter> clazzConverter){
		// A later call for the same class replaces the earlier converter class, built-in entries
		// included.
		CONVERTERS.put(clazz, clazzConverter);
	}

}
