package br.com.ixvatia.bsad.component.contentmanager.util;

import br.com.ixvatia.bsad.component.contentmanager.exception.ReflectionException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Classe contendo operações de Reflexão.
 *
 */
public final class ReflectionUtil {

	/** Log. */
	private static final Log LOG = LogFactory.getLog(ReflectionUtil.class);

	/**
	 * Construtor padrão.
	 */
	private ReflectionUtil() {
		super();
	}

	/**
	 * Recebe como parâmetro um objeto e o nome de um atributo (campo) privado deste objeto, localiza o seu GET e retorna o valor armazenado no
	 * atributo (campo).
	 * 
	 * @param obj objeto onde será localizado o campo
	 * @param fieldName nome do campo (atributo)
	 * @return objeto armazenado no campo
	 * @throws ReflectionException exceção genérica
	 */
	public static Object getValue(Object obj, String fieldName) throws ReflectionException {
		Method methodGet = null;
		// The name is "get" plus StringUtil.capitalize(fieldName). "is" getters are never tried.
		final String methodGetName = new StringBuilder("get").append(StringUtil.capitalize(fieldName)).toString();
		
		try {
			// getMethod finds only public methods, inherited ones included.
			methodGet = obj.getClass().getMethod(methodGetName);
		}
		catch (Exception e) {
			String msg = new StringBuilder("Não foi possível encontrar o método: [").append(methodGetName).append("] na classe [")
					.append(obj.getClass().getName()).append("]").toString();
			LOG.error(msg, e);
			throw new ReflectionException(new StringBuilder("Não foi possível encontrar o método: [").append(methodGetName).append("] na classe ")
					.append(obj.getClass().getName()).append("]").toString(), e);
		}
		
		try {
			// Any failure, whether access or an exception thrown by the getter itself, is logged
			// and rethrown as ReflectionException.
			return methodGet.invoke(obj);
		}
		catch (Exception e) {
			String msg = new StringBuilder("Não foi possível invocar o método: [").append(methodGetName).append("] na classe [")
					.append(obj.getClass().getName()).append("]").toString();
			LOG.error(msg, e);			
			throw new ReflectionException(new StringBuilder("Não foi possível invocar o método: [").append(methodGetName).append("] na classe [")
					.append(obj.getClass().getName()).append("]").toString(), e);
		}
		
	}

	/**
	 * Recebe como parâmetros um objeto, o nome de um atributo (campo) privado deste objeto e uma variável do tipo do atributo, localiza e invoca
	 * o método SET correspondente e atribuiq o novo valor ao campo.
	 * 
	 * @param obj objeto que conterá o atributo
	 * @param fieldName nome do atributo
	 * @param value valor a ser atribuiq
	 * @throws ReflectionException exceção genérica
	 */
	public static void setValue(Object obj, String fieldName, Object value) throws ReflectionException {
		// The field must exist somewhere in the class chain. Its declared type picks the setter,
		// and the match is exact, so a setter taking a supertype, or a wrapper for a primitive
		// field, is not found.
		final Class<?> typeOfProperty = getFieldByName(obj.getClass(), fieldName).getType();

		Method methodSet = null;
		final String methodSetName = new StringBuilder("set").append(StringUtil.capitalize(fieldName)).toString();
		
		try {
			methodSet = obj.getClass().getMethod(methodSetName, typeOfProperty);
		}
		catch (Exception e) {
			String msg = new StringBuilder("Não foi possível encontrar o método: [").append(methodSetName).append("] na classe [")
					.append(obj.getClass().getName()).append("]").toString();
			LOG.error(msg, e);
			throw new ReflectionException(new StringBuilder("Não foi possível encontrar o método: ").append(methodSetName).append(" na classe ")
					.append(obj.getClass().getName()).toString(), e);
		}
		
		try {
			// value must fit the parameter type. A mismatch, or null for a primitive, fails inside
			// invoke and is rethrown as ReflectionException.
			methodSet.invoke(obj, value);
		}
		catch (Exception e) {
			String msg = new StringBuilder("Não foi possível invocar o método: [").append(methodSetName).append("] na classe [").append(obj.getClass().getName()).append("]").toString();
			LOG.error(msg, e);			
			throw new ReflectionException(new StringBuilder("Não foi possível invocar o método: [").append(methodSetName).append("] na classe [")
					.append(obj.getClass().getName()).append("]").toString(), e);
		}
	}
	
	/**
	 * Recupera todos os atributos de uma classe.
	 *  
	 * @param clazz classe
	 * @return lista de campos da classe.
	 */
	public static List<Field> getAllDeclaredFields(Class<?> clazz) {
		final List<Field> listFields = new ArrayList<Field>();
		
		// Walks up to Object, subclass fields first. Static fields are included, and a hidden
		// field appears once for each class that declares it.
		while (clazz != null) {
			for (Field field : clazz.getDeclaredFields()) {				
				listFields.add(field);
			}
			clazz = clazz.getSuperclass();				
		}
		return listFields;
	}

	/**
	 * Recupera todos os atributos de uma classe que possua a anotação.
	 *  
	 * @param clazz classe
	 * @param annotation anotação
	 * @return lista de campos.
	 */
	public static List<Field> getFieldsByAnnotation(Class<?> clazz, final Class<? extends Annotation> annotation) {
		final List<Field> listFields = new ArrayList<Field>();
		
		// Same walk as getAllDeclaredFields, keeping only annotated fields. Returns an empty list,
		// never null, when no field matches.
		while (clazz != null) {
			for (Field field : clazz.getDeclaredFields()) {
				if (field.isAnnotationPresent(annotation)){
					listFields.add(field);	
				}
			}
			clazz = clazz.getSuperclass();
		}

		return listFields;
	}

	/**
	 * Recebe um objeto do tipo Class e o nome de um atributo (campo) privado da classe, localiza e retorna um objeto do tipo Field
	 * correspondente.
	 * 
	 * @param clazz classe
	 * @param fieldName nome do atributo
	 * @return objeto do tipo Field
	 * @throws ReflectionException exceção genérica
	 */
	public static Field getFieldByName(Class<?> clazz, String fieldName) throws ReflectionException {
		Field field = null;
		Throwable cause = null;

		Class<?> current = clazz;

		// Searches the class, then each superclass, stopping at the first class that declares the
		// name, so the nearest declaration wins. cause keeps the last NoSuchFieldException, from
		// the topmost class searched.
		while (current != null) {
			try {				
				field = current.getDeclaredField(fieldName);
				
				break;
			}
			catch (NoSuchFieldException e) {
				cause = e;
				current = current.getSuperclass();
			}
		}
		
		// field stays null only when no class in the chain declares the name.
		if (field == null) {
			String msg = new StringBuilder("Não foi possível encontrar o atributo: [").append(fieldName).append("] na classe [")
					.append(clazz.getName()).append("]").toString();
			LOG.error(msg, cause);
			throw new ReflectionException(new StringBuilder("Não foi possível encontrar o método: [").append(fieldName).append("] na classe [")
					.append(clazz.getName()).append("]").toString(), cause);
		}
		
		return field;
	}
	
	/**
	 * Verifica a existência do campo.
	 * @param clazz classe
	 * @param fieldName nome do atributo
	 * @return TRUE - se existir.
	 */
	public static boolean existsField(final Class<?> clazz,
			final String fieldName) {

		boolean retorno = false;
		Class<?> current = clazz;

		// Same search as getFieldByName, but it answers false instead of throwing.
		while (current != null) {
			try {
				current.getDeclaredField(fieldName);
				retorno = true;
				break;
			} catch (NoSuchFieldException e) {
				retorno = false;
				current = current.getSuperclass();
			}
		}

		return retorno;

	}
	
	/**
	 * Verifica o tipo da Coleção passada como parâmetro obtendo seu tipo
	 * genérico (parametrizado).
	 * 
	 * @param clazz
	 *            classe
	 * @param fieldName
	 *            nome do atributo
	 * @return tipo de dados do objeto armazenado na coleção
	 * @throws ReflectionException
	 *             - caso não tenha o atributo.
	 */
	public static Class<?> getGenericCollectionType(Class<?> clazz, String fieldName) throws ReflectionException {
		Field field = getFieldByName(clazz, fieldName);
		return getGenericCollectionType(field);
	}

	/**
	 * Verifica o tipo da Coleção passada como parâmetro obtendo seu tipo
	 * genérico (parametrizado).
	 * 
	 * @param field
	 *            atributo a ser verificado
	 * @return tipo de dados do objeto armazenado na coleção
	 * @throws ReflectionException
	 *             - caso o atributo não seja parametrizado.
	 */
	public static Class<?> getGenericCollectionType(Field field) throws ReflectionException {
		if (!(field.getGenericType() instanceof ParameterizedType)) {
			throw new ReflectionException(new StringBuilder("O atributo [").append(field.getDeclaringClass().getName()).append(".")
					.append(field.getName()).append("] não é parametrizado!").toString());
		}
		ParameterizedType type = (ParameterizedType) field.getGenericType();                        
		Type[] genericTypes = type.getActualTypeArguments();

		Type genericType = null;
		// Only the first type argument is used: List<String> gives String, and Map<K, V> gives K.
		if (0 < genericTypes.length) {
			genericType = genericTypes[0];
		} else {
			throw new ReflectionException(new StringBuilder("O atributo [").append(field.getDeclaringClass().getName()).append(".")
					.append(field.getName()).append("] não é parametrizado!").toString());
		}

		return (Class<?>) genericType;
	}
	
	/**
	 * Verifica o tipo da Coleção passada como parâmetro obtendo seu tipo
	 * genérico (parametrizado).
	 * 
	 * @param collection objeto a ser verificado
	 * @return tipo de dados do objeto armazenado na coleção
	 * @throws ReflectionException caso a coleção não seja parametrizada.
	 */
	public static Class<?> getGenericCollectionType(Collection<?> collection) throws ReflectionException {
		TypeVariable[] types = collection.getClass().getTypeParameters();

		Type genericType = null;
		if (0 < types.length) {
			genericType = types[0];
			if (!(genericType instanceof Class)) {
				throw new ReflectionException("A coleção não é parametrizada!");
			}
		} else {
			throw new ReflectionException("A coleção não é parametrizada!");
		}

		return (Class<?>) genericType;
	}
	
	/**
	 * Cria uma instância de uma classe passada como parâmetro.
	 * 
	 * @param clazz classe a ser instanciada.
	 * @return instância da classe.
	 * @throws ReflectionException - caso ocorra algum problema no momento da instanciação. 
	 */
	public static <T> T newInstance(final Class<T> clazz) throws ReflectionException {
		T obj = null;
		try {
			// Needs an accessible no-argument constructor. Any failure is logged and wrapped in
			// ReflectionException.
			obj = clazz.newInstance();
		} catch (Exception e) {
			String msg = MessageFormat.format("Não foi possível instanciar a classe [{0}]", clazz);
			LOG.error(msg, e);
			throw new ReflectionException(msg, e);
		}
		return obj;
	}
	
	/**
	 * Verifica se o tipo do campo é compatível com os tipos abaixo:
	 * Integer.class,
	 * int.class,
	 * Long.class,
	 * long.class,
	 * Float.class,
	 * float.class,
	 * Double.class,
	 * double.class,
	 * java.sql.Date.class,
	 * java.util.Date.class,
	 * Time.class,
	 * Timestamp.class,
	 * BigDecimal.class,
	 * String.class,
	 * Enum.class
	 * @param field verifica se o field é:
	 * @return [true] - se o Field e um tipo de classe wrapper ou primitivo.
	 */
	public static boolean isAssignableFromPrimitiveOrWrapperType(Field field) {
		
		// True also for subclasses of the listed classes: java.sql.Date, Time and Timestamp all
		// extend java.util.Date, and every enum type extends Enum. A primitive matches only
		// itself, so short, byte, char and boolean give false.
		if (
				Integer.class.isAssignableFrom(field.getType()) ||
				int.class.isAssignableFrom(field.getType()) ||
				Long.class.isAssignableFrom(field.getType()) ||					
				long.class.isAssignableFrom(field.getType()) || 
				Float.class.isAssignableFrom(field.getType()) || 
				float.class.isAssignableFrom(field.getType()) || 
				Double.class.isAssignableFrom(field.getType()) ||
				double.class.isAssignableFrom(field.getType()) ||
				Date.class.isAssignableFrom(field.getType()) ||
				java.util.Date.class.isAssignableFrom(field.getType()) ||
				Time.class.isAssignableFrom(field.getType()) || 
				Timestamp.class.isAssignableFrom(field.getType()) || 
				BigDecimal.class.isAssignableFrom(field.getType()) || 
				String.class.isAssignableFrom(field.getType()) ||
				Enum.class.isAssignableFrom(field.getType())) {
			return true;
		}
		return false;
	}

	/**
	 * Obtem o método.
	 * @param pClass objeto
	 * @param pField nome do método
	 * @param pParameterTypes parâmetros do método
	 * @return método
	 */
	public static Method getMethod(Object pClass, String pField, Class<?>[] pParameterTypes) {
		Method m = null;
		try {
			// Returns null instead of throwing when the method is missing or not public, so
			// callers must check for null.
			m = pClass.getClass().getMethod(pField, pParameterTypes);
		} catch (SecurityException | NoSuchMethodException e) {				
		}
		return m;
	}
	
	/**
	 * @param field field a ser verificado
	 * @return se o campo possui o GET
	 */
	public static boolean hasGetMethod(Field field) {
		boolean retorno = false;
		
		String methodGetName = new StringBuilder("get").append(StringUtil.capitalize(field.getName())).toString();
		
		try {
			// Looks for a public, no-argument "get" method on the declaring class, inherited ones
			// included.
			field.getDeclaringClass().getMethod(methodGetName);
			retorno = true;
		} catch (NoSuchMethodException e) {
			retorno = false;
		}
		
		return retorno;
	}
	
	/**
	 * Instancia um Collection de acordo com o tipo de Collection.
	 * @param clazz classe da Coleção
	 * @return Coleção implementada
	 */
	public static <T> Collection<T> newInstanceConcreteCollection(final Class<T> clazz) {
		Collection<T> colecao = null;
		// Order matters: SortedSet is tested before Set, because every SortedSet is also a Set and
		// would otherwise get a HashSet. Deque matches Queue and gets a LinkedList. Unmatched
		// types, such as Map or plain Collection, give null.
		if (List.class.isAssignableFrom(clazz)) {
			colecao = new ArrayList<T>();
		} else if (SortedSet.class.isAssignableFrom(clazz)) {
			colecao = new TreeSet<T>();
		} else if (Set.class.isAssignableFrom(clazz)) {
			colecao = new HashSet<T>();
		} else if (Queue.class.isAssignableFrom(clazz)) {
			colecao = new LinkedList<T>();
		}
		return colecao;
	}
	
}
