/*
 * Default ApiHandlerCall base: parses the response envelope with org.json, then binds the inner
 * payload with JsonUtil to the subclass's type argument found by reflection. Most callbacks are
 * no-ops to override; the defaults that act skip results for finishing Activities, clear cookies
 * and route to login on login errors, and show resperr in a dialog or tip.
 */
package net.belmelor.baselib.network.listener;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import net.belmelor.baselib.dialog.KDialog;
import net.belmelor.baselib.json.JsonParseException;
import net.belmelor.baselib.json.JsonUtil;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.network.NetHelper;
import net.belmelor.baselib.router.KRouter;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.okvolley.HttpRetryPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApiListener<DATA> implements ApiHandlerCall<DATA> {
    private Context context;

    public BaseApiListener(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public DataResponse<Data<DATA>> parseResponse(String json) throws JsonParseException {
        // getString and getJSONObject throw JSONException when respcd, respmsg, resperr or data is
        // missing, so those four keys are required; status, kind and the inner data are optional
        // and left unset when absent, so an empty data object yields a Data with nothing set.
        try {
            final DataResponse<Data<DATA>> response = new DataResponse<>();
            JSONObject jsonObject = new JSONObject(json);

            response.setRespcd(jsonObject.getString("respcd"));
            response.setRespmsg(jsonObject.getString("respmsg"));
            response.setResperr(jsonObject.getString("resperr"));

            final JSONObject dataObj = jsonObject.getJSONObject("data");
            final Data<DATA> data = new Data<>();
            if (dataObj.has("status")) {
                data.setStatus(dataObj.getString("status"));
            }
            if (dataObj.has("kind")) {
                data.setKind(dataObj.getString("kind"));
            }
            if (dataObj.has("data")) {
                // The inner value is turned back into text so JsonUtil can bind it to the
                // reflected DATA type.
                data.setData(JsonUtil.parse(dataObj.get("data").toString(), getDataType()));
            }
            response.setData(data);
            return response;
        } catch (JSONException e) {
            // Wrapping lets ApiHandler's catch treat it as a parse error.
            throw new JsonParseException(e.getMessage(), e);
        }
    }

    private Type getDataType() {
        final Type type = getParameterArgument();
        // Canonicalizing converts the reflected Type into Gson's own Type implementations.
        final Type typeDataType = $Gson$Types.canonicalize(type);
        Logger.d("parameterArgument : " + type);
        Logger.d("canonicalize : " + typeDataType);
        return typeDataType;
    }

    private Type getParameterArgument() {
        // Only the runtime class's direct superclass is read, so it must be written with type
        // arguments: an anonymous new BaseApiListener<User>(ctx){} gives User, while a raw or
        // non-generic direct superclass makes the cast throw ClassCastException.
        final Type genericSuperclass = this.getClass().getGenericSuperclass();
        Logger.d("superclass = " + genericSuperclass);
        final Type[] parameters = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
        return parameters[0];
    }

    /**
     * Only Activity contexts are checked; any other Context, null included, passes. The parameter
     * is tested, not the stored field.
     */
    @Override public boolean shouldHandleResult(Context context) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                Logger.e("the activity %s has finished , will not execute all method about %s response.", context.getClass().getSimpleName(), getHttpTaskName());
                return false;
            }
        }
        return true;
    }

    @Override public void onBeforeHandleResult() {
        // DO NOTHING
    }

    @Override public void onModelDataEmpty() {
        // DO NOTHING
    }

    public String getHttpTaskName() {
        return "";
    }

    @Override
    public boolean ignoreTips() {
        return false;
    }

    @Override public void onHandleHeaders(Map<String, String> headers) {
        // DO NOTHING
    }

    @Override public void onSuccessButNotOk(DataResponse<Data<DATA>> model) {
        // DO NOTHING
    }

    /**
     * Cookies are cleared and the login route opened whatever ignoreTips returns; it only
     * suppresses the tip.
     */
    public void onLoginError(DataResponse<Data<DATA>> model, String url) {
        NetHelper.cleanCookie();
        if (!ignoreTips()) {
            Tips.tipLong("未登录或登录已过期，请登陆");
        }
        KRouter.navigation("/main/login","login.error",true);
    }

    @Override public void onShowRespErrorDialog(DataResponse<Data<DATA>> model, Context context) {
        // An empty resperr is logged and nothing is shown. A FragmentActivity gets a dialog with
        // one button and no listener; other contexts fall back to a short tip.
        if (Strings.isEmpty(model.getResperr())) {
            Logger.e(getHttpTaskName() + " try show response error , but resperr is empty.");
            return;
        }

        if (context instanceof FragmentActivity) {
            KDialog.builder()
                    .setMessage(model.getResperr())
                    .setPositiveButton("知道了",null)
                    .show(((FragmentActivity) context));
        } else {
            Tips.tipShort(model.getResperr());
        }
    }

    public HttpRetryPolicy getSpecialRetryPolicy() {
        return null;
    }

    @Override public void onFailure() {
        // DO NOTHING
    }

    @Override public void onHttpStart() {
        // DO NOTHING
    }
}
