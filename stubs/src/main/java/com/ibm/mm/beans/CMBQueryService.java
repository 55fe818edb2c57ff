/*
 * Stand-in for IBM Content Manager's com.ibm.mm.beans.CMBQueryService (not served by any
 * registry). Builds and runs the stand-in's query form on the in-memory library server:
 *   /Entity[@attr op "value" AND (@attr op "v1" OR @attr op "v2") ...]
 * one parenthesised group per criterion (any of its values), groups joined by AND; quotes inside a
 * value are doubled. Operators: = != < <= > >=. Only the query type 7 (XPath) is supported.
 */
package com.ibm.mm.beans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CMBQueryService {

    private static final short XPATH = 7;
    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<", "<=", ">", ">=");
    private static final Pattern ATOM = Pattern.compile("@(\\S+) (\\S+) \"((?:[^\"]|\"\")*)\"");

    /** One attribute compared with one or more values (met when any value matches). */
    public class QueryCriterion {

        final String attr;
        final String operator;
        final String[] values;

        public QueryCriterion(String attr, String operator, String[] values) {
            if (attr == null || attr.trim().isEmpty()) {
                throw new IllegalArgumentException("Atributo não informado");
            }
            if (!OPERATORS.contains(operator)) {
                throw new IllegalArgumentException("Operador não suportado: " + operator);
            }
            if (values == null || values.length == 0) {
                throw new IllegalArgumentException("Critério sem valores: " + attr);
            }
            this.attr = attr;
            this.operator = operator;
            this.values = values.clone();
        }
    }

    private final CMBConnection connection;
    private int maxResults;
    private String queryString;
    private CMBResultData results;

    CMBQueryService(CMBConnection connection) {
        this.connection = connection;
    }

    public void setAsynchSearch(boolean asynch) throws CMBException {
        // An asynchronous search is refused here by throwing, while IBM's query service accepts it
        // and runs the search in the background; false is accepted and changes nothing in this
        // stub.
        if (asynch) {
            throw new CMBMethodNotSupportedException("Busca assíncrona não suportada");
        }
    }

    /** Zero or less means no limit. */
    public void setMaxResults(int maxResults) throws CMBException {
        this.maxResults = maxResults;
    }

    /** Only "" (latest version) is kept by the stand-in server. */
    public void setVersion(String version) throws CMBException {
        if (!"".equals(version)) {
            throw new CMBMethodNotSupportedException("Versões anteriores não são mantidas: " + version);
        }
    }

    /** The flag is accepted for any value; the stand-in's comparisons are always exact. */
    public String generateQueryExpression(String entity, QueryCriterion[] criteria, short queryType, boolean flag)
            throws CMBException {
        type(queryType);
        StringBuilder sb = new StringBuilder("/").append(entity);
        for (int i = 0; i < criteria.length; i++) {
            sb.append(i == 0 ? "[" : " AND ").append("(");
            for (int v = 0; v < criteria[i].values.length; v++) {
                sb.append(v == 0 ? "" : " OR ").append('@').append(criteria[i].attr).append(' ')
                        .append(criteria[i].operator).append(" \"")
                        .append(criteria[i].values[v].replace("\"", "\"\"")).append('"');
            }
            sb.append(")");
        }
        return criteria.length == 0 ? sb.toString() : sb.append("]").toString();
    }

    public void setQueryString(String queryString, short queryType) throws CMBException {
        type(queryType);
        this.queryString = queryString;
    }

    public void runQuery() throws CMBException {
        LibraryServer server = connection.server();
        if (queryString == null || !queryString.startsWith("/")) {
            throw new CMBException("Consulta inválida: " + queryString);
        }
        int open = queryString.indexOf('[');
        String entity = queryString.substring(1, open < 0 ? queryString.length() : open);
        List<List<String[]>> criteria = new ArrayList<List<String[]>>();
        if (open >= 0) {
            if (!queryString.endsWith("]")) {
                throw new CMBException("Consulta inválida: " + queryString);
            }
            for (String group : split(queryString.substring(open + 1, queryString.length() - 1), " AND ")) {
                List<String[]> criterion = new ArrayList<String[]>();
                String body = group.trim();
                if (body.startsWith("(") && body.endsWith(")")) {
                    body = body.substring(1, body.length() - 1);
                }
                for (String atom : split(body, " OR ")) {
                    Matcher m = ATOM.matcher(atom.trim());
                    if (!m.matches() || !OPERATORS.contains(m.group(2))) {
                        throw new CMBException("Condição inválida: " + atom);
                    }
                    criterion.add(new String[] { m.group(1), m.group(2), m.group(3).replace("\"\"", "\"") });
                }
                criteria.add(criterion);
            }
        }
        results = new CMBResultData(server.query(entity, criteria, maxResults));
    }

    public CMBResultData getResults() throws CMBException {
        if (results == null) {
            throw new CMBException("Nenhuma consulta executada");
        }
        return results;
    }

    private static void type(short queryType) throws CMBException {
        if (queryType != XPATH) {
            throw new CMBMethodNotSupportedException("Tipo de consulta não suportado: " + queryType);
        }
    }

    /** Splits on the separator where it stands outside double quotes. */
    private static List<String> split(String text, String separator) {
        List<String> parts = new ArrayList<String>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '"') {
                quoted = !quoted;
            } else if (!quoted && text.startsWith(separator, i)) {
                parts.add(text.substring(start, i));
                start = i + separator.length();
                i = start - 1;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }
}
