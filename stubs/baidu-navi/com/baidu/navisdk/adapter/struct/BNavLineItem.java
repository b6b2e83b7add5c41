// Stand-in for the Baidu Navi SDK's BNavLineItem guidance data (no fields are read by the app).
package com.baidu.navisdk.adapter.struct;

public class BNavLineItem {
}
