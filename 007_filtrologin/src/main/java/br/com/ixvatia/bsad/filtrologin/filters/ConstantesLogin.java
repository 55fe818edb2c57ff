/*
 * Holds the login-related attribute and parameter names as constants. At construction it copies
 * every static field it can read into a map keyed by the field's Java name, so code holding an
 * instance can look the values up by name.
 */
package br.com.ixvatia.bsad.filtrologin.filters;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ConstantesLogin {
    public static final String LOGIN_SESSION_KEY = "login-usuario";
    public static final String LOGIN_ERROR_KEY = "login-error";
    public static final String LOGIN_EXCEPTION_KEY = "login-exception";
    public static final String SECURITY_ERROR_PAGE_KEY = "security-error-page";
    public static final String LOGIN_PAGE_KEY = "login-page";
    public static final String INFO_PERFIL_USUARIO = "perfil_usuario";
    public static final String INFO_SUCURSAL = "sucursal";
    public static final String INFO_APLICACAO = "aplicacao";
    public static final String INFO_CENTRO_DE_CUSTO = "centro_custo";
    public static final String INFO_CPD = "cpd";
    public static final String INFO_CLASSE = "classe";
    public static final String FORWARD_PAGE_KEY = "forward-url";

    private Map map = new HashMap();

    public ConstantesLogin() {
        // The list also includes the instance field map, and get(null) on it throws, so the catch
        // below leaves it out; what remains are the constants, e.g. "LOGIN_PAGE_KEY" mapped to
        // "login-page".
        Field[] flds = ConstantesLogin.class.getDeclaredFields();
        for (int i=0; i < flds.length; i++) {
            try {
                map.put(flds[i].getName(), flds[i].get(null));
            }
            catch (Exception e) {
                // campos que não podem ser lidos estaticamente ficam fora do mapa
            }
        }
    }

    public Map getMap() {
        return map;
    }
}
