// Stand-in for the Baidu Navi SDK's BNaviLocation guidance data (no fields are read by the app).
package com.baidu.navisdk.adapter.struct;

public class BNaviLocation {
}
