package app.request;

import android.content.Context;

import androidx.annotation.NonNull;
import app.json.JsonException;

import java.util.Map;

import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.okvolley.RetryPolicy;

public interface ApiHandler<DATA> {

    /**
     * 请求开始之前执行的方法，可以做一些前置工作，例如显示加载对话框
     */
    void onRequestPrepare();

    /**
     * 请求完成时执行的方法.
     */
    void onRequestDone();

    /**
     * 解析服务器返回的response
     *
     * @param responseString 字符串形式的响应
     * @return 服务器返回的实体类封装
     * @throws JsonException when json解析失败
     */
    DataResponse<Data<DATA>> parseResponse(String responseString) throws JsonException;

    /**
     * 状态码为成功时执行的方法
     */
    void onResponseOk(@NonNull DataResponse<Data<DATA>> response, String responseText);

    /**
     * 服务器返回的response中没有data时执行的方法
     */
    void onFinishWithoutData();

    /**
     * 请求出错时执行的方法
     */
    void onRequestError();

    /**
     * 服务器返回需要展示的错误时执行的方法.<p>
     * 此方法标准的实现是展示error，子类可以复写此方法，实现不同效果
     */
    void showResponseError(DataResponse<Data<DATA>> response, Context context);

    /**
     * 后台返回http头部时回调
     *
     * @param headers headers map
     */
    void onHeadersReceived(Map<String, String> headers);

    /**
     * @return 日志的tag
     */
    String getLogTag();

    /**
     * 请求的重试策略
     *
     * @return 替换默认重试策略的策略，null时沿用默认
     */
    RetryPolicy getRetryPolicy();

    /**
     * 请求的是否是静默接口(不提示用户)
     */
    boolean isSilent();

    /**
     * 在请求完成后,校验ui元素存活状态的方法
     */
    boolean isContextAlive(Context context);

    /**
     * 响应已经过处理.
     */
    void onResponseHandled(DataResponse<Data<DATA>> response);

    /**
     * 登录无效或已过期时被调用.
     *
     * @param response 登录过期的reponse
     * @param tag      请求的标签
     */
    void onLoginExpired(DataResponse<Data<DATA>> response, String tag);

}
