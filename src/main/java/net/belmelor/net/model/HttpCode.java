/*
 * Response codes matched against the respcd field of parsed HttpData results.
 */
package net.belmelor.net.model;

public interface HttpCode {
    String SUCCEED = "0000"; // 请求成功
    String TOKEN_FAIL = "2100"; // token指定失败
    String TOKEN_FAIL2 = "2002"; // token指定失败
    String TOKEN_FAIL3 = "2400";

}
