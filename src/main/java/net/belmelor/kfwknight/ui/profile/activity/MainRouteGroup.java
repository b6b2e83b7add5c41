package net.belmelor.kfwknight.ui.profile.activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The "main" group of the @Route annotations (the login page the token-expiry path opens with
 * KRouter.navigation("/main/login", "login.error", true)), in the form ARouter's annotation
 * processor writes (no processor runs in this build). Register it once ARouter is initialised:
 * ARouter.getInstance().addRouteGroup(new MainRouteGroup()).
 */
public class MainRouteGroup implements IRouteGroup {

    public static final String GROUP = "main";

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/main/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/main/login", GROUP, -1,
                Integer.MIN_VALUE));
    }
}
