package br.com.ixvatia.bsad.framework.contentmanager.metadata;

public interface CMBBaseConstant {
	/**
	 * Property name to define if EIP log is enabled. Does not enable connector
	 * traces.
	 */
	public String PROP_TRACE_ENABLED = "traceEnabled";
	/**
	 * Property name to set last valid connection. If set, overrides userid,
	 * password. Valid values: <checkAutoConnectLocal> for local required
	 * autoconnect, <checkAutoConnectRemote> for remote required autoconnect,
	 * otherwise pass required user id and password.
	 */
	public String PROP_CONNECTION = "connection";
	/**
	 * Property name to enable/disable caching (True=use cached definitions if
	 * available)
	 */
	public String PROP_CACHE_ENABLED = "cacheEnabled";
	/**
	 * Property name to enable/disable local content server (True=local,
	 * False=network)
	 */
	public String PROP_LOCAL_SERVER = "serverLocal";
	/**
	 * Property name of the content server to connect to
	 */
	public String PROP_SERVER_NAME = "serverName";
	/**
	 * for internal use only. Property name of the object
	 * server port number
	 */
	public String PROP_PORT_NUMBER = "portNumber";
	/**
	 * for internal use only. Property name of the DB2CC
	 * Service port number
	 */
	public String PROP_SV_PORT_NUMBER = "servicePortNumber";
	/**
	 * Property name of the User Id used to connect to the content server
	 */
	public String PROP_USERID = "userid";
	/**
	 * Property name of the password used to connect to the content server
	 */
	public String PROP_PASSWORD = "password";
	/**
	 * for internal use special password update
	 */
	public String PROP_NEW_PASSWORD = "newPassword";
	/**
	 * Property name of the connected or to-be-connected Digital Library type.
	 * Possible values are DL for Content Manager DL, JDBC for Content Manager
	 * JDBC, or IP for Product Manager IP
	 */
	public String PROP_DSTYPE = "dsType";
	/**
	 * for internal use only. Property name for the local or
	 * remote DB2CC Service communication.
	 */
	public String PROP_SV_CONNECTION_TYPE = "serviceConnectionType";
	/**
	 * Property name to set the connection type. Valid values: locally
	 * connection, remotely using API, dynamic decision based on local vs remote
	 * server and related API installation
	 */
	public String PROP_CONNECTION_TYPE = "connectionType";
	/**
	 * Property name of DL or Portlet Viewer URL is used to bind to the resource
	 * server
	 */
	public String PROP_CC2MIME_URL = "cC2MimeURL";
	/**
	 * for internal use only. Property name for the client
	 * RMI launch parameter.
	 */
	public String PROP_RMI_HOSTNAME = "rMIHostname";
	/**
	 * for internal use only. Property name for the client
	 * RMI launch parameter.
	 */
	public String PROP_SV_RMI_HOSTNAME = "serviceRMIHostname";
	/**
	 * Property name to enable/disable schema management (True=use CM schema
	 * cache to resolve definitions if possible)
	 */
	public String PROP_SCHEMA_MANAGEMENT_ENABLED = "schemaManagementEnabled";
	/**
	 * Property to enable/disable data management (True=use native SQL to update
	 * data, False=AS interface)
	 */
	public String PROP_DATA_MANAGEMENT_ENABLED = "dataManagementEnabled";
	/**
	 * Property name for the content server, repository or datastore
	 */
	public String PROP_NAME = "name";
	/**
	 * Property name to enable/disable asynchronous search
	 */
	public String PROP_SEARCH_ASYNCH = "asynchSearch";
	/**
	 * Property name for skipping a server during search
	 */
	public String PROP_SEARCH_SKIP_SERVER = "skipServer";
	/**
	 * Property name for the search timeout (in seconds)
	 */
	public String PROP_SEARCH_TIMEOUT = "timeout";
	/**
	 * Property name for the search wildcard character matching a single
	 * character. For example, it is '?' in the filter "Title=Book?".
	 */
	public String PROP_SEARCH_SINGLE_CHAR_WILDCARD = "textSingleCharWildcard";
	/**
	 * Property name for the search wildcard character matching multiple
	 * characters. For example, it is '*' in the filter "Title = Book*".
	 */
	public String PROP_SEARCH_MULTI_CHARS_WILDCARD = "textMultiCharsWildcard";
	/**
	 * Property name for the search wildcard character, allowed for parametric
	 * search fields. '*' by default. For example, with the value '^', the
	 * filter "Title = Book^" will be changed to "Title = Book*" for the
	 * parametric search.
	 */
	public String PROP_SEARCH_PARAMETRIC_WILDCARD = "parmFieldWildcard";
	/**
	 * Property name for the query maximum result count limit
	 */
	public String PROP_QUERY_MAX_RESULTS = "maxResults";
	/**
	 * Property name for the query maximum result count limit to issue a
	 * callback
	 */
	public String PROP_QUERY_CALLBACK_THRESHOLD = "callbackThreshold";
	/**
	 * Returned result code on successfully executing a command
	 */
	public int CMB_STATUS_OK = 1;
	/**
	 * Returned result code on failed command execution
	 */
	public int CMB_STATUS_FAILED = 2;
	/**
	 * Query result status indicating a new result set began
	 */
	public int CMB_STATUS_RESULT_NEW = 3;
	/**
	 * Query result status indicating more query results available for
	 * retrieval
	 */
	public int CMB_STATUS_RESULT_MORE = 4;
	/**
	 * Query result status indicating ending the current result set and all
	 * existing query result sets become invalid
	 */
	public int CMB_STATUS_RESULT_END = 5;
	/**
	 * Unknown/unspecified item
	 */
	public short CMB_TYPE_UNKNOWN = 0;
	/**
	 * Document item
	 */
	public short CMB_TYPE_DOCUMENT = 1;
	/**
	 * Folder item
	 */
	public short CMB_TYPE_FOLDER = 2;
	/**
	 * Item of a hierarchy type, including CMBItem and other item type base
	 * classes
	 */
	public short CMB_TYPE_ITEM = 4;
	/**
	 * Used to indicate that the latest version of a document is targeted
	 */
	public int CMB_VERSION_LATEST = 256;
	/**
	 * Used to indicate that a new version of document will be created
	 */
	public int CMB_VERSION_NEW = 2;
	/**
	 * Used to indicate that the latest version of a document will be created
	 */
	public String CMB_LATEST_VERSION = "";
	/**
	 * Used to retrieve all versions of a document through the setParameter
	 * method (for version count)
	 */
	public String CMB_ALL_VERSIONS = "ALL_VERSIONS";
	/**
	 * Retrieve ID information only for the item
	 */
	public int CMB_CONTENT_IDONLY = 4;
	/**
	 * Retrieve ID information and attributes only of the item
	 */
	public int CMB_CONTENT_ATTRONLY = 2;
	/**
	 * Retrieve ID information, attributes and item references if the item is
	 * represented by some other item
	 */
	public int CMB_CONTENT_CHILDREN = 16;
	/**
	 * Retrieve ID information, attributes, and item references, one level from
	 * parent to child items
	 */
	public int CMB_CONTENT_ONELEVEL = 64;
	/**
	 * Retrieve ID information, attributes, and links originating from the
	 * parent document
	 */
	public int CMB_CONTENT_LINKS_OUTBOUND = 2048;
	/**
	 * Retrieve ID information, attributes, and links terminating to the parent
	 * document
	 */
	public int CMB_CONTENT_LINKS_INBOUND = 4096;
	/**
	 * Retrieve ID information, attributes, and item references including all
	 * levels of parent-child items
	 */
	public int CMB_CONTENT_ITEMTREE = 128;
	/**
	 * Retrieve ID information, attributes, and item references (no level
	 * restriction), including all levels of parent-child, embedded, outbound
	 * reference items
	 */
	public int CMB_CONTENT_ITEMTREE_NO_LINKS = 32;
	/**
	 * Retrieve ID information, attributes, and item references, plus parts if
	 * the document is a transition doc
	 */
	public int CMB_CONTENT_YES = 512;
	/**
	 * Property name to logout from CM
	 */
	public String CMB_EIP_LOGOUT = "eipLogOut";
	/**
	 * Digital Library Federation (DL) datastore
	 */
	public String CMB_DSTYPE_FED = "Fed";
	/**
	 * Digital Library (DL)/DB2 Content Manager (CM) datastore
	 */
	public String CMB_DSTYPE_CM = "DL";
	/**
	 * Digital Library (DL)/DB2 Content Manager (CM) datastore
	 */
	public String CMB_DSTYPE_DL = "DL";
	/**
	 * Digital Library (DL)/DB2 Content Manager ICM API XDODataManagement
	 * interface
	 */
	public String CMB_DSTYPE_ICM = "ICM";
	/**
	 * OD datastore
	 */
	public String CMB_DSTYPE_OD = "OD";
	/**
	 * Generic JDBC datastore
	 */
	public String CMB_DSTYPE_JDBC = "JDBC";
	/**
	 * AS/400 Product Manager datastore
	 */
	public String CMB_DSTYPE_VI400 = "V4";
	/**
	 * S/390 Product Manager datastore
	 */
	public String CMB_DSTYPE_IP390 = "IP";
	/**
	 * Documentum datastore
	 */
	public String CMB_DSTYPE_DOMDOC = "DD";
	/**
	 * IBM DB2 Universal Database datastore
	 */
	public String CMB_DSTYPE_DB2 = "DB2";
	/**
	 * IBM Content Integrator Datajoin interface
	 */
	public String CMB_DSTYPE_DJ = "DJ";
	/**
	 * IBM Content Integrator
	 */
	public String CMB_DSTYPE_IC = "IC";
	/**
	 * DES third party repository
	 */
	public String CMB_DSTYPE_DES = "DES";
	/**
	 * FN datastore
	 */
	public String CMB_DSTYPE_FN = "FN";
	/**
	 * Constant flag used to indicate connecting locally
	 */
	public short CMB_CONNTYPE_LOCAL = 0;
	/**
	 * Constant flag used to indicate connecting remotely
	 */
	public short CMB_CONNTYPE_REMOTE = 1;
	/**
	 * Constant flag to decide local vs remote based on configuration
	 */
	public short CMB_CONNTYPE_DYNAMIC = 2;
	/**
	 * the mime type of annotations
	 */
	public String ANNOTATION_MIME_TYPE = "application/vnd.ibm.modcap";
	/**
	 * Property name for the batch query result page size
	 */
	public String PROP_RESULT_PAGESIZE = "pageSize";
	/**
	 * Unknown query type.
	 */
	public short CMB_QS_TYPE_UNKNOWN = 0;
	/**
	 * Query by parameters.
	 */
	public short CMB_QS_TYPE_PARAMETRIC = 3;
	/**
	 * Query using a text expression with a search engine
	 */
	public short CMB_QS_TYPE_TEXT = 1;
	/**
	 * Query using a image expression with a search engine
	 */
	public short CMB_QS_TYPE_IMAGE = 2;
	/**
	 * Query using an explicit SQL statement.
	 */
	public short CMB_QS_TYPE_SQL = 4;
	/**
	 * Query using more than one query type on one query, including template
	 * query and federated query
	 */
	public short CMB_QS_TYPE_COMBINED = 99;
	/**
	 * Query performed on the template (saved search). If it is the other query
	 * components beside the template reference in the search query that is
	 * treated as refinement query and the result returned is the intersection
	 * of the two query results. Templates of different query types can be
	 * combined in one query including template query and text query only,
	 * template query and image query only or mixed.
	 */
	public short CMB_QS_TYPE_TEMPLATE = 5;
	/**
	 * Source specific federated query on the search and access API server.
	 */
	public short CMB_QS_TYPE_FEDERATED = 6;
	/**
	 * Source specific XPath query on the search and access API server.
	 */
	public short CMB_QS_TYPE_XPATH = 7;
	/**
	 * DES specific privilege query on the search and access API server.
	 */
	public short CMB_QS_TYPE_DES = -1;
	/**
	 * Indicates the new resource item will not be version controlled.
	 */
	public short CMB_VERSION_CONTROL_NEVER = 0;
	/**
	 * This property is used with setDataItem method. Set this property value to
	 * CMB_VERSION_CONTROL_NEVER to indicate the new resource item will not be
	 * version controlled. Set this property value to CMB_VERSION_CONTROL_ALWAYS_NEW
	 * to indicate the new resource item will always be created with a version
	 * property. Set this property value to CMB_VERSION_CONTROL_BY_APP to
	 * indicate the new resource item will be version controlled accordingly to
	 * the document id.
	 */
	public short CMB_VERSION_CONTROL_ALWAYS_NEW = 1;
	/**
	 * This property is used with setDataItem method and only when setting
	 * CMB_VERSION_CONTROL_ALWAYS_NEW has no effect. Set this property value to
	 * CMB_VERSION_CONTROL_NEVER to indicate the new resource item will not be
	 * version controlled. Set this property value to CMB_VERSION_CONTROL_ALWAYS_NEW
	 * to indicate the new resource item will always be created with a version
	 * property. Set this property value to CMB_VERSION_CONTROL_BY_APP to
	 * indicate the new resource item will be version controlled accordingly to
	 * the document id.
	 */
	public short CMB_VERSION_CONTROL_BY_APP = 2;
	/**
	 * Item Class Type Undefined.
	 */
	public short CMB_CLASS_UNDEFINED = -1;
	/**
	 * Item Class Type Item.
	 */
	public short CMB_CLASS_ITEM = 0;
	/**
	 * Item Class Type Resource Item.
	 */
	public short CMB_CLASS_RESOURCE_ITEM = 1;
	/**
	 * Item Class Type ICM Integration Document Model.
	 */
	public short CMB_CLASS_ICM_DOC_MODEL = 2;
	/**
	 * Item Class Type ICM Integration Document Part.
	 */
	public short CMB_CLASS_ICM_DOC_PART = 3;
	/**
	 * Operator: UNDEFINED
	 */
	public short CMB_OP_UNDEFINED = 0;
	/**
	 * Operator: =
	 */
	public short CMB_OP_EQUAL = 1;
	/**
	 * Operator: !=
	 */
	public short CMB_OP_NOT_EQUAL = 2;
	/**
	 * Operator: =&lt;
	 */
	public short CMB_OP_LESS_EQUAL = 14;
	/**
	 * Operator: &lt;
	 */
	public short CMB_OP_LESS = 4;
	/**
	 * Operator: =&gt;
	 */
	public short CMB_OP_GREATER_EQUAL = 13;
	/**
	 * Operator: &gt;
	 */
	public short CMB_OP_GREATER = 3;
	/**
	 * Operator: BETWEEN
	 */
	public short CMB_OP_BETWEEN = 10;
	/**
	 * Operator: NOT BETWEEN
	 */
	public short CMB_OP_NOT_BETWEEN = 15;
	/**
	 * Operator: IN
	 */
	public short CMB_OP_IN = 11;
	/**
	 * Operator: NOT IN
	 */
	public short CMB_OP_NOT_IN = 12;
	/**
	 * Operator: LIKE
	 */
	public short CMB_OP_LIKE = 5;
	/**
	 * Operator: NOT LIKE
	 */
	public short CMB_OP_NOT_LIKE = 9;
	/**
	 * Operator: CONTAINS TEXT search only (refer to IBM Content Manager CDK
	 * online manual)
	 */
	public short CMB_OP_CONTAINS_TEXT = 16;
	/**
	 * Operator: CONTAINS TEXT IN CONTENT search only (refer to IBM Content
	 * Manager CDK online manual)
	 */
	public short CMB_OP_CONTAINS_TEXT_IN_CONTENT = 17;
	/**
	 * Operator: AND
	 */
	public short CMB_OP_AND = 6;
	/**
	 * Operator: OR
	 */
	public short CMB_OP_OR = 7;
	/**
	 * Operator: NOT
	 */
	public short CMB_OP_NOT = 8;
	/**
	 * Query option to always SKIP over optional system schema bindings with no
	 * User schema definition.
	 */
	public short CMB_ST_SKIP_ALWAYS = 1;
	/**
	 * Query option to never SKIP over optional system schema bindings with no
	 * User schema definition (future feature).
	 */
	public short CMB_ST_SKIP_NEVER = 2;
	/**
	 * Query option to querying with prompt for optional system schema bindings
	 * with no User schema definition (future feature).
	 */
	public short CMB_ST_SKIP_WITH_PROMPT = 4;
	/**
	 * Argument UNDEFINED
	 */
	public short CMB_DATATYPE_UNDEFINED = 0;
	/**
	 * Argument VSTRING
	 */
	public short CMB_DATATYPE_VSTRING = 1;
	/**
	 * Argument FSTRING
	 */
	public short CMB_DATATYPE_FSTRING = 2;
	/**
	 * Argument short
	 */
	public short CMB_DATATYPE_SHORT = 3;
	/**
	 * Argument long
	 */
	public short CMB_DATATYPE_LONG = 4;
	/**
	 * Argument float
	 */
	public short CMB_DATATYPE_FLOAT = 5;
	/**
	 * Argument decimal
	 */
	public short CMB_DATATYPE_DECIMAL = 6;
	/**
	 * Argument date MM/DD/YYYY
	 */
	public short CMB_DATATYPE_DATE = 7;
	/**
	 * Argument time
	 */
	public short CMB_DATATYPE_TIME = 8;
	/**
	 * Argument date MM/DD/YYYY HH:MM:SS
	 */
	public short CMB_DATATYPE_TIMESTAMP = 9;
	/**
	 * Argument double
	 */
	public short CMB_DATATYPE_DOUBLE = 10;
	/**
	 * Argument byte array
	 */
	public short CMB_DATATYPE_BYTEARRAY = 11;
	/**
	 * Argument BLOB
	 */
	public short CMB_DATATYPE_BLOB = 18;
	/**
	 * Argument CLOB
	 */
	public short CMB_DATATYPE_CLOB = 19;
	/**
	 * Argument CMBItem
	 */
	public short CMB_DATATYPE_ITEM = 48;
	/**
	 * Argument CMBObject
	 */
	public short CMB_DATATYPE_OBJECT = 49;
	/**
	 * Argument CMBDataObjectBase
	 */
	public short CMB_DATATYPE_DATAOBJECTBASE = 50;
	/**
	 * Argument collection
	 */
	public short CMB_DATATYPE_COLLECTION = 1024;
	/**
	 * Property name for datatype: INPUT collection of type
	 * CMBDataObjectBase[]
	 */
	public short CMB_DATATYPE_COLLECTION_DDO = CMB_DATATYPE_COLLECTION + CMB_DATATYPE_ITEM;
	/**
	 * Property name for datatype: INPUT collection type (CMBDataObjectBase[])
	 * of CMBItem[]
	 */
	public short CMB_DATATYPE_ITEM_COLLECTION = CMB_DATATYPE_COLLECTION_DDO;
	/**
	 * Property name for datatype: INPUT collection of type CMBObject[]
	 */
	public short CMB_DATATYPE_COLLECTION_XDO = CMB_DATATYPE_COLLECTION + CMB_DATATYPE_OBJECT;
	/**
	 * Property name for datatype: INPUT collection type (CMBObject[]) of
	 * CMBObject[].
	 */
	public short CMB_DATATYPE_OBJECT_COLLECTION = CMB_DATATYPE_COLLECTION_XDO;
	/**
	 * Used to set the operator on the string value for attribute value
	 * starting with the specified text.
	 */
	public short CMB_FILTER_OPERATOR_STARTSWITH = 0;
	/**
	 * Used to set the operator on the string value for attribute value ending
	 * with the specified text.
	 */
	public short CMB_FILTER_OPERATOR_ENDSWITH = 1;
	/**
	 * Used to set the operator on the string value for attribute value matching
	 * the specified text (the default if setFilterValue() is not called on the
	 * attribute).
	 */
	public short CMB_FILTER_OPERATOR_EQUALS = 2;
	/**
	 * This member is for internal use only. Item type is CMBObject
	 */
	public short CMB_OBJTYPE_CMBOBJECT = 1;
	/**
	 * This member is for internal use only. Item type is CMBItem
	 */
	public short CMB_OBJTYPE_CMBITEM = 2;
	/**
	 * Use this option to override the default XDO viewer type.
	 */
	public short CMB_OPT_XDO_VIEWER = 552;
	/**
	 * Java applet XDO viewer
	 */
	public short CMB_VIEWER_APPLET = 555;
	/**
	 * Java plug-in XDO viewer
	 */
	public short CMB_VIEWER_PLUGIN = 556;
	/**
	 * HTML XDO viewer
	 */
	public short CMB_VIEWER_HTML = 553;
	/**
	 * PDF XDO viewer
	 */
	public short CMB_VIEWER_PDF = 554;
}
