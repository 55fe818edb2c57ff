/*
 * Wraps a JDBC CallableStatement so that each method declared here writes a debug line through a
 * log4j logger and then hands the same arguments to the wrapped statement. The wrapped statement's
 * result, or its SQLException, reaches the caller unchanged. The constructor passes the statement
 * and SQL text up to VerbosePreparedStatement and also keeps the statement here typed as
 * CallableStatement, because out-parameter registration, out-parameter reads and name-keyed
 * setters exist only on that interface. Log text comes from the constant patterns below, filled by
 * MessageFormat where they carry placeholders. The usual JDBC order still holds: register out
 * parameters, execute, then read them and check wasNull.
 */
package br.com.ixvatia.bsad.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Keeps no state beyond the wrapped statement, so its lifecycle and thread behaviour are those of
 * the delegate. Execution, closing and index-based setters are not declared in this class, so
 * calls to them resolve to VerbosePreparedStatement or above.
 */
public class VerboseCallableStatement extends VerbosePreparedStatement implements
		CallableStatement {

	/**
	 * One static logger serves every instance, and each method asks isDebugEnabled on every call,
	 * so changing the log4j level takes effect on statements that already exist.
	 */
	private static Logger logger = Logger.getLogger(VerboseCallableStatement.class);

	/**
	 * Same object that the constructor hands to super. Holding it with the CallableStatement type
	 * lets the methods below reach the out-parameter and by-name API without casts. Final, so the
	 * delegate cannot be swapped after construction.
	 */
	private final CallableStatement callableStatement;

	/**
	 * The texts ending in _TEXT carry no placeholder, and the methods that use them pass them
	 * straight to logger.debug, skipping MessageFormat entirely.
	 */
	private static final String MENSAGEM_GETARRAY_TEXT = "Verbose callableStateme: getArray(parameterName)";

	/**
	 * Index patterns put the position in {0}. Callers pass String.valueOf(index) instead of the
	 * int because MessageFormat formats a Number with the default locale's NumberFormat. In an
	 * English locale, 1234 would print as 1,234, whereas a String prints exactly as 1234.
	 */
	private static final String MENSAGEM_GETARRAY = "Verbose callableStatement: getArray(i=[{0}])";

	private static final String MENSAGEM_GETBIGDECIMAL_TEXT = "Verbose callableStateme: getBigDecimal(parameterName)";

	private static final String MENSAGEM_GETBIGDECIMAL = "Verbose callableStatement: getBigDecimal(parameterIndex=[{0}])";

	private static final String MENSAGEM_GETBLOB_TEXT = "Verbose callableStatement: getBlob(parameterName)";

	private static final String MENSAGEM_GETBLOB = "Verbose callableStatement: getBlob(i=[{0}])";

	private static final String MENSAGEM_GETBOOLEAN = "Verbose callableStatement: getBoolean(parameterIndex=[{0}])";

	private static final String MENSAGEM_GETBOOLEAN_TEXT = "Verbose callableStateme: getBoolean(parameterName)";

	private static final String MENSAGEM_GETBYTE_TEXT = "Verbose callableStateme: getByte(parameterName)";

	private static final String MENSAGEM_GETBYTE = "Verbose callableStatement: getByte(parameterIndex=[{0}])";

	private static final String MENSAGEM_GETBYTES_TEXT = "Verbose callableStateme: getBytes(parameterName)";

	private static final String MENSAGEM_GETBYTES = "Verbose callableStatement: getBytes(parameterIndex=[{0}])";

	private static final String MENSAGEM_GETCLOB_TEXT = "Verbose callableStateme: getClob(parameterName)";

	private static final String MENSAGEM_GETCLOB = "Verbose callableStatement: getClob(i=[{0}])";

	private static final String MENSAGEM_GETDATE_1 = "Verbose callableStatement: getDate(parameterIndex=[{0}])";

	private static final String MENSAGEM_GETDOUBLE_TEXT = "Verbose callableStateme: getDouble(parameterName)";

	private static final String MENSAGEM_GETDOUBLE = "Verbose callableStatement: getDouble(parameterIndex=[{0}])";

	private static final String MENSAGEM_GETFLOAT_TEXT = "Verbose callableStateme: getFloat(parameterName)";

	private static final String MENSAGEM_GETFLOAT = "Verbose callableStatement: getFloat(parameterIndex=[{0}])";

	private static final String MENSAGEM_GETINT_TEXT = "Verbose callableStateme: getInt(parameterName)";

	/**
	 * Traced: getInt(3) with debug on formats this into Verbose callableStatement:
	 * getInt(parameterIndex=[3]) before the delegate is called.
	 */
	private static final String MENSAGEM_GETINT = "Verbose callableStatement: getInt(parameterIndex=[{0}])";

	private static final String MENSAGEM_GETLONG_TEXT = "Verbose callableStateme: getLong(parameterName)";

	private static final String MENSAGEM_GETLONG = "Verbose callableStatement: getLong(parameterIndex=[{0}])";

	private static final String MENSAGEM_GETOBJECT_1 = "Verbose callableStatement: getObject(parameterIndex=[{0}])";

	private static final String MENSAGEM_GETREF_TEXT = "Verbose callableStateme: getRef(parameterName)";

	private static final String MENSAGEM_GETREF = "Verbose callableStatement: getRef(i=[{0}])";

	private static final String MENSAGEM_GETSHORT_TEXT = "Verbose callableStateme: getShort(parameterName)";

	private static final String MENSAGEM_GETSHORT = "Verbose callableStatement: getShort(parameterIndex=[{0}])";

	private static final String MENSAGEM_GETSTRING_TEXT = "Verbose callableStateme: getString(parameterName)";

	private static final String MENSAGEM_GETSTRING = "Verbose callableStatement: getString(parameterIndex=[{0}])";

	private static final String MENSAGEM_GETTIME_TEXT1 = "Verbose callableStateme: getTime(parameterName)";

	private static final String MENSAGEM_GETTIMESTAMP_TEXT2 = "Verbose callableStateme: getTimestamp(parameterName)";

	/**
	 * {0} takes the index or name and {1} the java.sql.Types code, which is logged as its number.
	 * For example, index 2 with Types.VARCHAR yields registerOutParameter(parameterIndex=[2],
	 * sqlType=[12]).
	 */
	private static final String MENSAGEM_REGISTEROUTPARAMETER = "Verbose callableStatement: registerOutParameter(parameterIndex=[{0}], sqlType=[{1}])";
	
	/**
	 * Logged verbatim, since wasNull takes no argument.
	 */
	private static final String MENSAGEM_WASNULL = "Verbose callableStateme: wasNull()";

	private static final String MENSAGEM_GETURL_1 = "Verbose callableStateme: getURL(parameterIndex)";

	/**
	 * The setter texts from here on describe the call shape. The values themselves reach these
	 * lines only through whatever placeholders a pattern contains.
	 */
	private static final String MENSAGEM_SETNULL_1 = "Verbose callableStateme: setNull(parameterName, sqlType, typeName)";

	private static final String MENSAGEM_SETNULL_2 = "Verbose callableStateme: setNull(parameterName, sqlType)";

	private static final String MENSAGEM_SETBOOLEAN = "Verbose callableStateme: setBoolean(parameterName, x)";

	private static final String MENSAGEM_SETBYTE = "Verbose callableStateme: setByte(parameterName, x)";

	private static final String MENSAGEM_SETSHORT = "Verbose callableStateme: setShort(parameterName, x)";

	private static final String MENSAGEM_SETINT = "Verbose callableStateme: setInt(parameterName, x)";

	private static final String MENSAGEM_SETLONG = "Verbose callableStateme: setLong(parameterName, x)";

	private static final String MENSAGEM_SETFLOAT = "Verbose callableStateme: setFloat(parameterName, x)";

	private static final String MENSAGEM_SETDOUBLE = "Verbose callableStateme: setDouble(parameterName, x)";

	private static final String MENSAGEM_SETBIGDECIMAL = "Verbose callableStateme: setBigDecimal(parameterName, x)";

	private static final String MENSAGEM_SETSTRING = "Verbose callableStateme: setString(parameterName, x)";

	private static final String MENSAGEM_SETBYTES = "Verbose callableStateme: setBytes(parameterName, x)";

	private static final String MENSAGEM_SETDATE_1 = "Verbose callableStateme: setDate(parameterName, x)";

	private static final String MENSAGEM_SETTIME_1 = "Verbose callableStateme: setTime(parameterName, x)";

	private static final String MENSAGEM_SETTIME_2 = "Verbose callableStateme: setTime(parameterName, x, cal)";

	private static final String MENSAGEM_SETTIMESTAMP_1 = "Verbose callableStateme: setTimestamp(parameterName, x)";

	private static final String MENSAGEM_SETTIMESTAMP_2 = "Verbose callableStateme: setTimestamp(parameterName, x, cal)";

	private static final String MENSAGEM_SETASCIISTREAM = "Verbose callableStateme: setAsciiStream(parameterName, x, length)";

	private static final String MENSAGEM_SETBINARYSTREM = "Verbose callableStateme: setBinaryStream(parameterName, x, length)";

	private static final String MENSAGEM_SETOBJECT_1 = "Verbose callableStateme: setObject(parameterName, x, targetSqlType, scale)";

	private static final String MENSAGEM_SETOBJECT_2 = "Verbose callableStateme: setObject(parameterName, x, targetSqlType)";

	private static final String MENSAGEM_SETOBJECT_3 = "Verbose callableStateme: setObject(parameterName, x)";

	private static final String MENSAGEM_GETOBJECT_3 = "Verbose callableStateme: getObject(parameterName)";

	private static final String MENSAGEM_SETCHARCARACTERSTREAM = "Verbose callableStateme: setCharacterStream(parameterName, reader, length)";

	private static final String MENSAGEM_GETTIME = "Verbose callableStateme: getDate(parameterName)";

	private static final String MENSAGEM_GETDATE = "Verbose callableStateme: getDate(parameterName, cal)";

	private static final String MENSAGEM_GETTIME1 = "Verbose callableStateme: getTime(parameterName, cal)";

	private static final String MENSAGEM_GETTIMESTAMP = "Verbose callableStateme: getTimestamp(parameterName, cal)";

	private static final String MENSAGEM_GETURL = "Verbose callableStateme: getURL(parameterName)";

	/**
	 * One pattern shared by the newer getters. {0} receives the method name and {1} the index or
	 * name, so a single constant covers getTime, getNString, getRowId and the rest. For example,
	 * getRowId("p_id") logs Verbose callableStatement: getRowId(parameter=[p_id]).
	 */
	private static final String MENSAGEM_GET_JDBC4 = "Verbose callableStatement: {0}(parameter=[{1}])";

	/**
	 * Setter counterpart: {0} method name, {1} parameter name, {2} String.valueOf of the value.
	 * For a stream, Reader or LOB, that is the object's toString, so logging reads nothing from it
	 * and leaves the data intact for the driver.
	 */
	private static final String MENSAGEM_SET_JDBC4 = "Verbose callableStatement: {0}(parameterName=[{1}], x=[{2}])";



	/**
	 * @param callableStatement
	 * @param sql
	 */
	public VerboseCallableStatement(CallableStatement callableStatement,
			String sql) {
		// The superclass receives the statement and the SQL text. The same statement is then kept
		// in the field below, so parameters bound through inherited methods and values read here
		// belong to one underlying statement and one execution.
		super(callableStatement, sql);
		this.callableStatement = callableStatement;
	}

	public Array getArray(int indiceArray) throws SQLException {
		// The guard skips building the argument array and running MessageFormat when debug is off,
		// keeping the wrapper's cost near a plain delegation.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETARRAY, new Object[]{String.valueOf(indiceArray)}));
		}
		// The log line is written before delegation, so a call that the driver rejects, such as an
		// unregistered position, still leaves a trace of the index requested. The Array is
		// returned as the driver gives it, not wrapped.
		return this.callableStatement.getArray(indiceArray);
	}

	/**
	 * For an SQL NULL out value, JDBC returns null here rather than zero, so a null check replaces
	 * the wasNull call needed by the primitive getters.
	 */
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETBIGDECIMAL, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getBigDecimal(parameterIndex);
	}

	/**
	 * This scale-taking form is deprecated in JDBC. The scale goes to the driver untouched, and
	 * the same pattern as the one-argument form is used.
	 */
	public BigDecimal getBigDecimal(int parameterIndex, int scale)
			throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETBIGDECIMAL, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getBigDecimal(parameterIndex, scale);
	}

	/**
	 * The Blob handle comes straight from the driver. No copy is made here, so its lifetime is
	 * whatever the driver gives it.
	 */
	public Blob getBlob(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETBLOB, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getBlob(parameterIndex);
	}

	/**
	 * JDBC returns false for SQL NULL, which cannot be told apart from a stored false without
	 * calling wasNull right after this getter.
	 */
	public boolean getBoolean(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETBOOLEAN, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getBoolean(parameterIndex);
	}

	/**
	 * SQL NULL comes back as 0, so wasNull is the only way to tell a null out value from a real
	 * zero.
	 */
	public byte getByte(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETBYTE, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getByte(parameterIndex);
	}

	/**
	 * Returns the driver's array, or null for SQL NULL. Callers receive it without any copy made
	 * in this method.
	 */
	public byte[] getBytes(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETBYTES, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getBytes(parameterIndex);
	}

	public Clob getClob(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETCLOB, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getClob(parameterIndex);
	}

	/**
	 * Uses the index pattern, so getDate(5) logs getDate(parameterIndex=[5]).
	 */
	public Date getDate(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETDATE_1, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getDate(parameterIndex);
	}

	/**
	 * The Calendar lets the driver build the date in that calendar's time zone. It is passed on
	 * unchanged and does not appear in the log line, which comes from the shared pattern with
	 * getDate as the method name.
	 */
	public Date getDate(int parameterIndex, Calendar cal)
			throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getDate", String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getDate(parameterIndex, cal);
	}

	/**
	 * A primitive return means SQL NULL arrives as 0.0, so pair this with wasNull when the
	 * procedure may return null.
	 */
	public double getDouble(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETDOUBLE, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getDouble(parameterIndex);
	}

	/**
	 * Same null rule as getDouble: SQL NULL reads as 0.0f.
	 */
	public float getFloat(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETFLOAT, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getFloat(parameterIndex);
	}

	/**
	 * SQL NULL reads as 0, so wasNull must follow when null is a possible result.
	 */
	public int getInt(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETINT, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getInt(parameterIndex);
	}

	/**
	 * SQL NULL reads as 0L. Only wasNull distinguishes the two cases.
	 */
	public long getLong(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETLONG, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getLong(parameterIndex);
	}

	/**
	 * The driver picks the Java class from the SQL type registered for this position, so
	 * registerOutParameter must have named a type it can map.
	 */
	public Object getObject(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETOBJECT_1, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getObject(parameterIndex);
	}

	/**
	 * The map links SQL user-defined type names to Java classes for custom mapping. String.valueOf
	 * renders it through Map.toString, or as the text null when no map is given, so a null map
	 * cannot fail inside the logging step.
	 */
	public Object getObject(int parameterIndex, Map map)
			throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETOBJECT_1, new Object[]{String.valueOf(parameterIndex), String.valueOf(map)}));
		}
		return this.callableStatement.getObject(parameterIndex, map);
	}

	/**
	 * Returns the driver's Ref for a REF out parameter, unwrapped.
	 */
	public Ref getRef(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETREF, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getRef(parameterIndex);
	}

	/**
	 * SQL NULL reads as 0 here as well, so wasNull is needed to tell a null result from a real
	 * zero.
	 */
	public short getShort(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETSHORT, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getShort(parameterIndex);
	}

	/**
	 * SQL NULL comes back as a Java null, so no wasNull check is needed for this getter.
	 */
	public String getString(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GETSTRING, new Object[]{String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getString(parameterIndex);
	}

	/**
	 * Uses the shared pattern, so getTime(4) logs Verbose callableStatement:
	 * getTime(parameter=[4]).
	 */
	public Time getTime(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getTime", String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getTime(parameterIndex);
	}

	/**
	 * The Calendar supplies the time zone the driver uses to build the Time. Only the index is
	 * logged.
	 */
	public Time getTime(int parameterIndex, Calendar cal)
			throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getTime", String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getTime(parameterIndex, cal);
	}

	/**
	 * Logged through the shared pattern with getTimestamp as {0}. The value comes back unwrapped,
	 * or null for SQL NULL.
	 */
	public Timestamp getTimestamp(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getTimestamp", String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getTimestamp(parameterIndex);
	}

	/**
	 * Calendar form of getTimestamp. The calendar reaches the driver but not the log line.
	 */
	public Timestamp getTimestamp(int parameterIndex, Calendar cal)
			throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getTimestamp", String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getTimestamp(parameterIndex, cal);
	}

	/* (non-Javadoc)
	 * @see java.sql.CallableStatement#registerOutParameter(int, int)
	 */
	public void registerOutParameter(int parameterIndex, int sqlType)
			throws SQLException {
		// Must run before execution for each out or in-out position. The sqlType decides which
		// getter the driver will accept afterwards. For example, position 1 with Types.INTEGER
		// logs registerOutParameter(parameterIndex=[1], sqlType=[4]).
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_REGISTEROUTPARAMETER, new Object[]{String.valueOf(parameterIndex), String.valueOf(sqlType)}));
		}
		this.callableStatement.registerOutParameter(parameterIndex, sqlType);
	}

	/* (non-Javadoc)
	 * @see java.sql.CallableStatement#registerOutParameter(int, int, int)
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, int scale)
			throws SQLException {
		// Scale is meaningful for DECIMAL and NUMERIC out parameters, where it gives the number of
		// digits to the right of the decimal point.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_REGISTEROUTPARAMETER, new Object[]{String.valueOf(parameterIndex), String.valueOf(sqlType), String.valueOf(scale)}));
		}
		this.callableStatement.registerOutParameter(parameterIndex, sqlType, scale);
	}

	public void registerOutParameter(int paramIndex, int sqlType, String typeName) throws SQLException{
		// typeName is the fully qualified SQL type name JDBC expects when sqlType is a
		// user-defined, REF or array type. Its String.valueOf form sits in the argument array next
		// to the index and type code.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_REGISTEROUTPARAMETER, new Object[]{String.valueOf(paramIndex), String.valueOf(sqlType), String.valueOf(typeName)}));
		}
		this.callableStatement.registerOutParameter(paramIndex, sqlType, typeName);
	}

	/* (non-Javadoc)
	 * @see java.sql.CallableStatement#wasNull()
	 */
	public boolean wasNull() throws SQLException {
		// Answers for the most recent getter call on the delegate. Every getter here forwards to
		// that same delegate, and the logging between calls never touches the statement, so
		// pairing a getter here with this method keeps the JDBC contract.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_WASNULL);
		}
		return this.callableStatement.wasNull();
	}

	/* (non-Javadoc)
	 * @see java.sql.CallableStatement#registerOutParameter(java.lang.String, int)
	 */
	public void registerOutParameter(String parameterName, int sqlType)
			throws SQLException {
		// Name-keyed form: parameterName is the procedure's declared parameter name. The name
		// fills {0} of the same pattern used for positions.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_REGISTEROUTPARAMETER, new Object[]{String.valueOf(parameterName), String.valueOf(sqlType)}));
		}
		this.callableStatement.registerOutParameter(parameterName, sqlType);
	}

	/* (non-Javadoc)
	 * @see java.sql.CallableStatement#registerOutParameter(java.lang.String, int, int)
	 */
	public void registerOutParameter(String parameterName, int sqlType,
			int scale) throws SQLException {
		// Scale plays the same role here as in the positional form, counting decimal digits for
		// DECIMAL and NUMERIC.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_REGISTEROUTPARAMETER);
		}
		this.callableStatement.registerOutParameter(parameterName, sqlType, scale);
	}

	/* (non-Javadoc)
	 * @see java.sql.CallableStatement#registerOutParameter(java.lang.String, int, java.lang.String)
	 */
	public void registerOutParameter(String parameterName, int sqlType,
			String typeName) throws SQLException {
		// The name-keyed counterpart of the typeName form above. The name, the type code and
		// typeName are all turned into strings before formatting.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_REGISTEROUTPARAMETER, new Object[]{String.valueOf(parameterName), String.valueOf(sqlType), String.valueOf(typeName)}));
		}
		this.callableStatement.registerOutParameter(parameterName, sqlType, typeName);
	}

	/**
	 * The driver builds the java.net.URL from the stored value, and per JDBC it raises
	 * SQLException when that value is not a well-formed URL.
	 */
	public URL getURL(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getURL", String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getURL(parameterIndex);
	}

	/* (non-Javadoc)
	 * @see java.sql.CallableStatement#setURL(java.lang.String, java.net.URL)
	 */
	public void setURL(String parameterName, URL val) throws SQLException {
		if (logger.isDebugEnabled()) {
			// The URL goes into {2} through its toString, so the full address appears in the debug
			// log.
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setURL", String.valueOf(parameterName), String.valueOf(val)}));
		}
		this.callableStatement.setURL(parameterName, val);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setNull(String parameterName, int param)
			throws SQLException {
		// param is the java.sql.Types code. The driver needs it because a null carries no type of
		// its own; for example, Types.DATE is 91.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETNULL_2, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setNull(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setBoolean(String parameterName, boolean param)
			throws SQLException {
		// The driver sends the value as an SQL BIT or BOOLEAN, depending on what the target
		// supports.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETBOOLEAN, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setBoolean(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setByte(String parameterName, byte param)
			throws SQLException {
		// JDBC maps a Java byte to SQL TINYINT when sending it to the database.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETBYTE, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setByte(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setShort(String parameterName, short param)
			throws SQLException {
		// Sent as SQL SMALLINT under the standard JDBC mapping.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETSHORT, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setShort(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setInt(String parameterName, int param)
			throws SQLException {
		// Sent as SQL INTEGER. The boxing and String conversion for logging happen only inside the
		// debug guard.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETINT, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setInt(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setLong(String parameterName, long param)
			throws SQLException {
		// Sent as SQL BIGINT under the standard JDBC mapping.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETLONG, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setLong(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setFloat(String parameterName, float param)
			throws SQLException {
		// JDBC converts a Java float to SQL REAL here, not to FLOAT.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETFLOAT, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setFloat(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setDouble(String parameterName, double param)
			throws SQLException {
		// Sent as SQL DOUBLE under the standard JDBC mapping.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETDOUBLE, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setDouble(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setBigDecimal(String parameterName, BigDecimal param)
			throws SQLException {
		// Sent as SQL NUMERIC. String.valueOf uses BigDecimal.toString, which may print scientific
		// notation such as 1E+3 for some scales.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETBIGDECIMAL, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setBigDecimal(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setString(String parameterName, String param)
			throws SQLException {
		// JDBC sends the String as VARCHAR or LONGVARCHAR, depending on its length against the
		// driver's limits.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETSTRING, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setString(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setBytes(String parameterName, byte[] param)
			throws SQLException {
		// String.valueOf on a byte array falls through to Object.toString, producing the type and
		// identity hash rather than the bytes. Large arrays therefore cost nothing extra to log.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETBYTES, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setBytes(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setDate(String parameterName, Date param)
			throws SQLException {
		// Sent as SQL DATE, interpreted in the JVM's default time zone since no Calendar is given.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETDATE_1, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setDate(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setTime(String parameterName, Time param)
			throws SQLException {
		// Sent as SQL TIME, using the JVM's default time zone.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETTIME_1, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setTime(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setTimestamp(String parameterName, Timestamp param)
			throws SQLException {
		// Sent as SQL TIMESTAMP. Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form
		// in the argument array.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETTIMESTAMP_1, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setTimestamp(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @param len
	 * @throws SQLException
	 */
	public void setAsciiStream(String parameterName, InputStream param, int len)
			throws SQLException {
		// The driver may read len bytes from the stream as late as execution, so the caller must
		// keep the stream open and unread until then. Logging only calls toString on it.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETASCIISTREAM, new Object[]{String.valueOf(parameterName), String.valueOf(param), String.valueOf(len)}));
		}
		this.callableStatement.setAsciiStream(parameterName, param, len);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @param len
	 * @throws SQLException
	 */
	public void setBinaryStream(String parameterName, InputStream param, int len)
			throws SQLException {
		// Same stream rule as setAsciiStream: the bytes are read by the driver, never by the
		// logging step.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETBINARYSTREM, new Object[]{String.valueOf(parameterName), String.valueOf(param), String.valueOf(len)}));
		}
		this.callableStatement.setBinaryStream(parameterName, param, len);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @param targetSqlType
	 * @param scale
	 * @throws SQLException
	 */
	public void setObject(String parameterName, Object param, int targetSqlType,
			int scale) throws SQLException {
		// Scale counts digits after the decimal point when targetSqlType is DECIMAL or NUMERIC,
		// and JDBC ignores it for other target types.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETOBJECT_1, new Object[]{String.valueOf(parameterName), String.valueOf(param), String.valueOf(targetSqlType), String.valueOf(scale)}));
		}
		this.callableStatement.setObject(parameterName, param, targetSqlType, scale);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @param targetSqlType
	 * @throws SQLException
	 */
	public void setObject(String parameterName, Object param, int targetSqlType)
			throws SQLException {
		// The driver converts param to targetSqlType before sending it. A conversion it does not
		// support surfaces as the SQLException propagated from this call.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETOBJECT_2, new Object[]{String.valueOf(parameterName), String.valueOf(param), String.valueOf(targetSqlType)}));
		}
		this.callableStatement.setObject(parameterName, param, targetSqlType);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @throws SQLException
	 */
	public void setObject(String parameterName, Object param)
			throws SQLException {
		// Without a target type, the driver chooses the SQL type from the Java class of param by
		// the standard JDBC mapping.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETOBJECT_3, new Object[]{String.valueOf(parameterName), String.valueOf(param)}));
		}
		this.callableStatement.setObject(parameterName, param);
	}

	/**
	 * @param parameterName
	 * @param reader
	 * @param len
	 * @throws SQLException
	 */
	public void setCharacterStream(String parameterName, Reader reader, int len)
			throws SQLException {
		// The Reader supplies len characters. Like the byte streams, it must stay open until the
		// driver has consumed it.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SETCHARCARACTERSTREAM, new Object[]{String.valueOf(parameterName), String.valueOf(reader), String.valueOf(len)}));
		}
		this.callableStatement.setCharacterStream(parameterName, reader, len);
	}

	/**
	 * @param parameterName
	 * @param x
	 * @param cal
	 * @throws SQLException
	 */
	public void setDate(String parameterName, Date x, Calendar cal)
			throws SQLException {
		// The Calendar gives the driver the time zone in which to build the SQL DATE. The log line
		// carries only the fixed text of the two-argument form.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_SETDATE_1);
		}
		this.callableStatement.setDate(parameterName, x, cal);
	}

	/**
	 * @param parameterName
	 * @param x
	 * @param cal
	 * @throws SQLException
	 */
	public void setTime(String parameterName, Time x, Calendar cal)
			throws SQLException {
		// Calendar variant of setTime. The calendar only affects how the driver builds the value.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_SETTIME_2);
		}
		this.callableStatement.setTime(parameterName, x, cal);
	}

	/**
	 * @param parameterName
	 * @param x
	 * @param cal
	 * @throws SQLException
	 */
	public void setTimestamp(String parameterName, Timestamp x, Calendar cal)
			throws SQLException {
		// Calendar variant of setTimestamp. Without it the JVM default time zone applies.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_SETTIMESTAMP_2);
		}
		this.callableStatement.setTimestamp(parameterName, x, cal);
	}

	/**
	 * @param parameterName
	 * @param param
	 * @param typeName
	 * @throws SQLException
	 */
	public void setNull(String parameterName, int param, String typeName)
			throws SQLException {
		// typeName is needed for user-defined and REF types, where the type code alone does not
		// identify the target.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_SETNULL_1);
		}
		this.callableStatement.setNull(parameterName, param, typeName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public String getString(String parameterName) throws SQLException {
		// Name-keyed read. SQL NULL comes back as a Java null, and the name is resolved by the
		// driver.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETSTRING_TEXT);
		}
		return this.callableStatement.getString(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public boolean getBoolean(String parameterName) throws SQLException {
		// As with the positional form, SQL NULL reads as false, so wasNull must follow if nulls
		// are possible.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETBOOLEAN_TEXT);
		}
		return this.callableStatement.getBoolean(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public byte getByte(String parameterName) throws SQLException {
		// SQL NULL reads as 0, so only wasNull distinguishes it from a real zero.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETBYTE_TEXT);
		}
		return this.callableStatement.getByte(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public short getShort(String parameterName) throws SQLException {
		// SQL NULL reads as 0, as in the positional form.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETSHORT_TEXT);
		}
		return this.callableStatement.getShort(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public int getInt(String parameterName) throws SQLException {
		// SQL NULL reads as 0. The name must match a parameter registered with
		// registerOutParameter before execution.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETINT_TEXT);
		}
		return this.callableStatement.getInt(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public long getLong(String parameterName) throws SQLException {
		// SQL NULL reads as 0L, so check wasNull when nulls are possible.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETLONG_TEXT);
		}
		return this.callableStatement.getLong(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public float getFloat(String parameterName) throws SQLException {
		// SQL NULL reads as 0.0f, so check wasNull when nulls are possible.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETFLOAT_TEXT);
		}
		return this.callableStatement.getFloat(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public double getDouble(String parameterName) throws SQLException {
		// SQL NULL reads as 0.0, so check wasNull when nulls are possible.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETDOUBLE_TEXT);
		}
		return this.callableStatement.getDouble(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public byte[] getBytes(String parameterName) throws SQLException {
		// Returns the driver's array, or null for SQL NULL.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETBYTES_TEXT);
		}
		return this.callableStatement.getBytes(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public Date getDate(String parameterName) throws SQLException {
		// Returns null for SQL NULL, with the date built in the JVM default time zone.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETDATE_1);
		}
		return this.callableStatement.getDate(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public Time getTime(String parameterName) throws SQLException {
		// Returns null for SQL NULL, built in the JVM default time zone.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETTIME_TEXT1);
		}
		return this.callableStatement.getTime(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public Timestamp getTimestamp(String parameterName) throws SQLException {
		// Returns null for SQL NULL, built in the JVM default time zone.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETTIMESTAMP_TEXT2);
		}
		return this.callableStatement.getTimestamp(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public Object getObject(String parameterName) throws SQLException {
		// The driver picks the Java class from the type registered for this name.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETOBJECT_3);
		}
		return this.callableStatement.getObject(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		// Returns null for SQL NULL, with the scale the database supplied.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETBIGDECIMAL_TEXT);
		}
		return this.callableStatement.getBigDecimal(parameterName);
	}

	/**
	 * @param parameterName
	 * @param map
	 * @return
	 * @throws SQLException
	 */
	public Object getObject(String parameterName, Map map) throws SQLException {
		// The map gives custom Java classes for SQL user-defined types. It is passed to the driver
		// untouched.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETOBJECT_3);
		}
		return this.callableStatement.getObject(parameterName, map);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public Ref getRef(String parameterName) throws SQLException {
		// Returns the driver's Ref for a named REF out parameter.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETREF_TEXT);
		}
		return this.callableStatement.getRef(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public Blob getBlob(String parameterName) throws SQLException {
		// The Blob handle comes from the driver uncopied, as in the positional form.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETBLOB_TEXT);
		}
		return this.callableStatement.getBlob(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public Clob getClob(String parameterName) throws SQLException {
		// The Clob handle comes from the driver uncopied.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETCLOB_TEXT);
		}
		return this.callableStatement.getClob(parameterName);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public Array getArray(String parameterName) throws SQLException {
		// The Array comes from the driver unwrapped.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETARRAY_TEXT);
		}
		return this.callableStatement.getArray(parameterName);
	}

	/**
	 * @param parameterName
	 * @param cal
	 * @return
	 * @throws SQLException
	 */
	public Date getDate(String parameterName, Calendar cal) throws SQLException {
		// The Calendar supplies the time zone for building the date and is not logged.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETDATE);
		}
		return this.callableStatement.getDate(parameterName, cal);
	}

	/**
	 * @param parameterName
	 * @param cal
	 * @return
	 * @throws SQLException
	 */
	public Time getTime(String parameterName, Calendar cal) throws SQLException {
		// The Calendar supplies the time zone for building the time.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETTIME1);
		}
		return this.callableStatement.getTime(parameterName, cal);
	}

	/**
	 * @param parameterName
	 * @param cal
	 * @return
	 * @throws SQLException
	 */
	public Timestamp getTimestamp(String parameterName, Calendar cal)
			throws SQLException {
		// The Calendar supplies the time zone for building the timestamp.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETTIMESTAMP);
		}
		return this.callableStatement.getTimestamp(parameterName, cal);
	}

	/**
	 * @param parameterName
	 * @return
	 * @throws SQLException
	 */
	public URL getURL(String parameterName) throws SQLException {
		// Per JDBC, SQLException is raised when the stored value is not a well-formed URL.
		if (logger.isDebugEnabled()) {
			logger.debug(MENSAGEM_GETURL);
		}
		return this.callableStatement.getURL(parameterName);
	}

	/**
	 * Returns the value as a Reader supplied by the driver. The log line holds only the position,
	 * never content.
	 */
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getCharacterStream", String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getCharacterStream(parameterIndex);
	}

	/**
	 * The name goes into {1} through String.valueOf, so a null name logs as the text null instead
	 * of failing before delegation.
	 */
	public Reader getCharacterStream(String parameterName) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getCharacterStream", String.valueOf(parameterName)}));
		}
		return this.callableStatement.getCharacterStream(parameterName);
	}

	/**
	 * The N forms read national character set values such as NCHAR and NVARCHAR.
	 */
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getNCharacterStream", String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getNCharacterStream(parameterIndex);
	}

	/**
	 * Name-keyed N form, logged through the shared pattern.
	 */
	public Reader getNCharacterStream(String parameterName) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getNCharacterStream", String.valueOf(parameterName)}));
		}
		return this.callableStatement.getNCharacterStream(parameterName);
	}

	/**
	 * Reads an NCLOB out parameter as the driver's NClob handle.
	 */
	public NClob getNClob(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getNClob", String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getNClob(parameterIndex);
	}

	/**
	 * Name-keyed NCLOB read.
	 */
	public NClob getNClob(String parameterName) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getNClob", String.valueOf(parameterName)}));
		}
		return this.callableStatement.getNClob(parameterName);
	}

	/**
	 * Returns the national character value as a String, null for SQL NULL.
	 */
	public String getNString(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getNString", String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getNString(parameterIndex);
	}

	/**
	 * Name-keyed N string read.
	 */
	public String getNString(String parameterName) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getNString", String.valueOf(parameterName)}));
		}
		return this.callableStatement.getNString(parameterName);
	}

	/**
	 * RowId values are driver specific. The handle is returned as given.
	 */
	public RowId getRowId(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getRowId", String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getRowId(parameterIndex);
	}

	/**
	 * Name-keyed RowId read.
	 */
	public RowId getRowId(String parameterName) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getRowId", String.valueOf(parameterName)}));
		}
		return this.callableStatement.getRowId(parameterName);
	}

	/**
	 * Under the SQLXML contract the returned object becomes unreadable once one of its getters has
	 * been called, so callers should read it a single time.
	 */
	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getSQLXML", String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getSQLXML(parameterIndex);
	}

	/**
	 * Name-keyed SQLXML read. The same read-once rule applies to the result.
	 */
	public SQLXML getSQLXML(String parameterName) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getSQLXML", String.valueOf(parameterName)}));
		}
		return this.callableStatement.getSQLXML(parameterName);
	}

	/**
	 * The driver converts the value to the requested class and raises SQLException when it cannot.
	 * The class is not logged, only the position.
	 */
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getObject", String.valueOf(parameterIndex)}));
		}
		return this.callableStatement.getObject(parameterIndex, type);
	}

	/**
	 * Name-keyed typed read. The conversion rules are the same as in the positional form.
	 */
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_GET_JDBC4, new Object[]{"getObject", String.valueOf(parameterName)}));
		}
		return this.callableStatement.getObject(parameterName, type);
	}

	/**
	 * Without a length, the driver reads the stream until it ends, which may happen at execution.
	 * The stream must stay open until then.
	 */
	public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setAsciiStream", String.valueOf(parameterName), String.valueOf(x)}));
		}
		this.callableStatement.setAsciiStream(parameterName, x);
	}

	/**
	 * The long length allows values beyond Integer.MAX_VALUE bytes. The length is passed on but
	 * not logged.
	 */
	public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setAsciiStream", String.valueOf(parameterName), String.valueOf(x)}));
		}
		this.callableStatement.setAsciiStream(parameterName, x, length);
	}

	/**
	 * The stream is read to its end by the driver. Logging only calls toString on it.
	 */
	public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setBinaryStream", String.valueOf(parameterName), String.valueOf(x)}));
		}
		this.callableStatement.setBinaryStream(parameterName, x);
	}

	/**
	 * Long-length form of setBinaryStream. The length is passed on but not logged.
	 */
	public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setBinaryStream", String.valueOf(parameterName), String.valueOf(x)}));
		}
		this.callableStatement.setBinaryStream(parameterName, x, length);
	}

	/**
	 * The Reader is consumed to its end by the driver, so it must stay open until the statement
	 * has executed.
	 */
	public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setCharacterStream", String.valueOf(parameterName), String.valueOf(reader)}));
		}
		this.callableStatement.setCharacterStream(parameterName, reader);
	}

	/**
	 * Long-length form of setCharacterStream. The length reaches the driver but not the log line.
	 */
	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setCharacterStream", String.valueOf(parameterName), String.valueOf(reader)}));
		}
		this.callableStatement.setCharacterStream(parameterName, reader, length);
	}

	/**
	 * Sends the characters as a national character set value. The Reader is consumed by the
	 * driver.
	 */
	public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setNCharacterStream", String.valueOf(parameterName), String.valueOf(value)}));
		}
		this.callableStatement.setNCharacterStream(parameterName, value);
	}

	/**
	 * Long-length N stream variant. The length is not logged.
	 */
	public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setNCharacterStream", String.valueOf(parameterName), String.valueOf(value)}));
		}
		this.callableStatement.setNCharacterStream(parameterName, value, length);
	}

	/**
	 * Binds an existing Blob. Its toString, not its bytes, fills {2}.
	 */
	public void setBlob(String parameterName, Blob x) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setBlob", String.valueOf(parameterName), String.valueOf(x)}));
		}
		this.callableStatement.setBlob(parameterName, x);
	}

	/**
	 * The driver builds the BLOB from the stream, reading until it ends.
	 */
	public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setBlob", String.valueOf(parameterName), String.valueOf(inputStream)}));
		}
		this.callableStatement.setBlob(parameterName, inputStream);
	}

	/**
	 * Length-bounded form. The driver expects the stream to supply that many bytes.
	 */
	public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setBlob", String.valueOf(parameterName), String.valueOf(inputStream)}));
		}
		this.callableStatement.setBlob(parameterName, inputStream, length);
	}

	/**
	 * Binds an existing Clob. Only its toString is logged.
	 */
	public void setClob(String parameterName, Clob x) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setClob", String.valueOf(parameterName), String.valueOf(x)}));
		}
		this.callableStatement.setClob(parameterName, x);
	}

	/**
	 * The driver builds the CLOB by reading the Reader to its end.
	 */
	public void setClob(String parameterName, Reader reader) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setClob", String.valueOf(parameterName), String.valueOf(reader)}));
		}
		this.callableStatement.setClob(parameterName, reader);
	}

	/**
	 * Length-bounded CLOB from a Reader. The length is not logged.
	 */
	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setClob", String.valueOf(parameterName), String.valueOf(reader)}));
		}
		this.callableStatement.setClob(parameterName, reader, length);
	}

	/**
	 * Binds an existing NClob, sent as a national character large object.
	 */
	public void setNClob(String parameterName, NClob value) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setNClob", String.valueOf(parameterName), String.valueOf(value)}));
		}
		this.callableStatement.setNClob(parameterName, value);
	}

	/**
	 * The driver builds the NCLOB by reading the Reader to its end.
	 */
	public void setNClob(String parameterName, Reader reader) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setNClob", String.valueOf(parameterName), String.valueOf(reader)}));
		}
		this.callableStatement.setNClob(parameterName, reader);
	}

	/**
	 * Length-bounded NCLOB from a Reader. The length is not logged.
	 */
	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setNClob", String.valueOf(parameterName), String.valueOf(reader)}));
		}
		this.callableStatement.setNClob(parameterName, reader, length);
	}

	/**
	 * Sends the String as a national character value. The whole string appears in {2}, so long
	 * values make long log lines.
	 */
	public void setNString(String parameterName, String value) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setNString", String.valueOf(parameterName), String.valueOf(value)}));
		}
		this.callableStatement.setNString(parameterName, value);
	}

	/**
	 * Binds a driver-specific RowId, logged through its toString.
	 */
	public void setRowId(String parameterName, RowId x) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setRowId", String.valueOf(parameterName), String.valueOf(x)}));
		}
		this.callableStatement.setRowId(parameterName, x);
	}

	/**
	 * Binds an SQLXML value. Logging uses its toString, which is a separate call from the getters
	 * whose use would make it unreadable.
	 */
	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MENSAGEM_SET_JDBC4, new Object[]{"setSQLXML", String.valueOf(parameterName), String.valueOf(xmlObject)}));
		}
		this.callableStatement.setSQLXML(parameterName, xmlObject);
	}
}
