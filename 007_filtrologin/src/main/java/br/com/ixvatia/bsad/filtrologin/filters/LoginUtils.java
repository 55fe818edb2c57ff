/*
 * Reads and writes login state. The login object lives in the session, which is created if absent.
 * The login exception, cancel flag and forward URL are request attributes that disappear when the
 * request ends. Each method casts to HttpServletRequest, so a non-HTTP request fails with
 * ClassCastException.
 */
package br.com.ixvatia.bsad.filtrologin.filters;

import br.com.ixvatia.bsad.filtrologin.vo.LoginVo;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class LoginUtils {

    public static LoginVo getLoginObject(ServletRequest req) {
        HttpServletRequest request = (HttpServletRequest) req;
        // Creates a session as a side effect even when no one has logged in, and returns null when
        // nothing is stored.
        return (LoginVo) request.getSession(true).getAttribute(ConstantesLogin.LOGIN_SESSION_KEY);
    }

    public static void setLoginObject(ServletRequest req, LoginVo loginVo) {
        HttpServletRequest request = (HttpServletRequest) req;
        request.getSession(true).setAttribute(ConstantesLogin.LOGIN_SESSION_KEY, loginVo);
    }

    public static void setLoginException(ServletRequest req, Exception ex) {
        HttpServletRequest request = (HttpServletRequest) req;
        request.setAttribute(ConstantesLogin.LOGIN_EXCEPTION_KEY, ex);
    }

    public static Exception getLoginException(ServletRequest req) {
        HttpServletRequest request = (HttpServletRequest) req;
        return (Exception) request.getAttribute(ConstantesLogin.LOGIN_EXCEPTION_KEY);
    }

    public static void removeLoginObject(ServletRequest req) {
        HttpServletRequest request = (HttpServletRequest) req;
        request.getSession(true).removeAttribute(ConstantesLogin.LOGIN_SESSION_KEY);
    }

    public static void cancelLogin(ServletRequest req) {
        HttpServletRequest request = (HttpServletRequest) req;
        // Stores the shared Boolean.TRUE instance, which isLoginCanceled compares by identity.
        request.setAttribute(ConstantesLogin.LOGIN_ERROR_KEY, Boolean.TRUE);
    }

    public static boolean isLoginCanceled(ServletRequest req) {
        HttpServletRequest request = (HttpServletRequest) req;
        // Compares by identity, so only the Boolean.TRUE instance counts; a separately created
        // true Boolean or the string "true" reads as not cancelled.
        return (request.getAttribute(ConstantesLogin.LOGIN_ERROR_KEY) == Boolean.TRUE);
    }

    public static void terminateCancelLogin(ServletRequest req) {
        HttpServletRequest request = (HttpServletRequest) req;
        request.removeAttribute(ConstantesLogin.LOGIN_ERROR_KEY);
    }

    public static void setForwardURL(ServletRequest req, String forwardURL) {
        HttpServletRequest request = (HttpServletRequest) req;
        request.setAttribute(ConstantesLogin.FORWARD_PAGE_KEY, forwardURL);
    }

    /**
     * Null unless setForwardURL ran earlier in this request; in that case LoginFilter forwards
     * there instead of continuing the chain.
     */
    public static String getForwardURL(ServletRequest req) {
        HttpServletRequest request = (HttpServletRequest) req;
        return (String) request.getAttribute(ConstantesLogin.FORWARD_PAGE_KEY);
    }
}
