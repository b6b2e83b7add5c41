/*
 * Enumerates request methods: the standard HTTP verbs plus one deprecated constant.
 */
package net.belmelor.okvolley;

/**
 * 扩展OKHTTPS的请求方式
 */
public enum HttpMethod {
    DEPRECATED_GET_OR_POST, GET, POST, PUT, DELETE, HEAD, OPTIONS, TRACE, PATCH;
}
