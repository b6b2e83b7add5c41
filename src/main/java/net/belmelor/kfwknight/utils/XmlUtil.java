/*
 * Builds a province, city and area tree by streaming the asset city_info.xml through an
 * XmlPullParser. Start tags create the bean or list for their level, text-bearing tags fill the
 * current bean, and end tags attach finished lists to their parent. The nullable locals act as
 * cursors into the current province, city and area list, so the file must nest tags as provinces,
 * province with state, city with cityname, then areas of string entries. A tag out of that order
 * hits a null cursor; the exception is caught and printed, and the result is null, or a bean whose
 * province list was never set.
 */
package net.belmelor.kfwknight.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.bean.AreaBean;
import net.belmelor.kfwknight.bean.CityBean;
import net.belmelor.kfwknight.bean.CityInfoBean;
import net.belmelor.kfwknight.bean.ProvinceBean;

import org.xmlpull.v1.XmlPullParser;

public class XmlUtil {
    private XmlUtil() {
    }

    /**
     * 获取xml中的城市信息
     *
     * @param context 用于获取assets
     * @return 省，市，区域的bean
     */
    public static CityInfoBean parseCityInfo(Context context) {
        // Cursor state, reassigned as each new level opens; the lists are filled in place after
        // their parent holds them.
        CityInfoBean mCityInfoBean = null;
        ProvinceBean mProvinceBean = null;
        CityBean mCityBean = null;
        List<ProvinceBean> mProvinceBeans = null;
        List<CityBean> mCityBeans = null;
        List<AreaBean> mAreaBeans = null;
        InputStream is = null;
        try {
            //获取AssetManager
            AssetManager am = context.getAssets();
            is = am.open("city_info.xml");
            //获取xmlPullParser的实例
            XmlPullParser xmlPullParser = Xml.newPullParser();
            //设置输入流 并指定编码方式
            xmlPullParser.setInput(is, "utf-8");
            //获得当前读到的事件
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // The name is read for every event but only used for tags, where it is non-null;
                // switching on a null String would throw.
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    // 元素(节点)开始事件 判断元素(节点)名称 并做标记
                    case XmlPullParser.START_TAG:
                        switch (nodeName) {
                            case "provinces":

                                mCityInfoBean = new CityInfoBean();
                                mProvinceBeans = new ArrayList<>();
                                break;
                            case "province":
                                mProvinceBean = new ProvinceBean();
                                mCityBeans = new ArrayList<>();
                                break;
                            case "state":
                                // nextText consumes the text and leaves the parser on the matching
                                // end tag, which the next() call below skips past without it
                                // reaching the END_TAG switch.
                                mProvinceBean.setProvince(xmlPullParser.nextText());
                                break;
                            case "city":
                                mCityBean = new CityBean();
                                mAreaBeans = new ArrayList<>();
                                break;
                            case "cityname":
                                mCityBean.setCity(xmlPullParser.nextText());
                                break;
                            case "string":
                                AreaBean mAreaBean = new AreaBean();
                                mAreaBean.setArea(xmlPullParser.nextText());
                                // Areas are appended to the list of the city opened most recently.
                                mAreaBeans.add(mAreaBean);
                                break;
                            default:
                                break;
                        }
                        break;
                    // 元素(节点)结束事件
                    case XmlPullParser.END_TAG:
                        switch (nodeName) {
                            case "areas":
                                // The same list instance keeps growing, so attaching it at the
                                // closing tag still captures every area read.
                                mCityBean.setAreas(mAreaBeans);
                                break;
                            case "city":
                                mCityBeans.add(mCityBean);
                                break;
                            case "province":
                                // The province is added before its cities are set; both point at
                                // the same objects, so the final tree is complete.
                                mProvinceBeans.add(mProvinceBean);
                                mProvinceBean.setCities(mCityBeans);
                                break;
                            case "provinces":
                                mCityInfoBean.setProvinces(mProvinceBeans);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                //下一个事件 若不设置 会出现死循环
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, whether parsing succeeded or threw.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when no provinces element was opened.
        return mCityInfoBean;
    }

}
