/*
 * Fetches weather for one region by adcode. Request carries the adcode to the weather endpoint.
 * The reply nests as Response.inner, then InnerData with its own status, message and result, then
 * Result with current conditions, location and lists of daily forecasts, hourly forecasts, alerts
 * and indexes. Callers walk that chain field by field, and any level is null when its key is
 * absent, so each must be checked before the next. Every type is Serializable with public fields,
 * so the whole parsed tree can be stored or passed on as one object.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import com.hjq.http.config.IRequestApi;

/**
 * 使用adcode获取区域天气信息
 */

public class RegionWeatherApi {

    public static class Response extends BaseResponse implements Serializable {

        @SerializedName("data")
        public InnerData inner;
    }

    public static class InnerData implements Serializable {
        /**
         * InnerData keeps its own status and message under data, apart from anything the outer
         * BaseResponse holds, and nothing here compares the two.
         */
        @SerializedName("status")
        public int status;
        @SerializedName("message")
        public String message;
        @SerializedName("result")
        public Result result;
    }

    public static class Result implements Serializable {
        @SerializedName("now")
        public Now now;

        @SerializedName("location")
        public Location location;

        /**
         * Each list stays null, not empty, when its key is missing; an empty JSON array gives an
         * empty list.
         */
        @SerializedName("forecasts")
        public List<Forecast> forecasts;

        @SerializedName("forecast_hours")
        public List<ForecastHour> forecastHours;

        /**
         * Alert has no fields, so each parsed alert is an empty object and only the list's size
         * carries information.
         */
        @SerializedName("alerts")
        public List<Alert> alerts;

        @SerializedName("indexes")
        public List<Index> indexes;


    }

    /**
     * Most readings are int, so under Gson each accepts only whole-number JSON values; co and
     * prec_1h are double and keep their decimals.
     */
    public static class Now implements Serializable {
        @SerializedName("clouds")
        public int clouds;
        @SerializedName("dpt")
        public int dpt;
        @SerializedName("pressure")
        public int pressure;
        @SerializedName("rh")
        public int rh;
        @SerializedName("temp")
        public int temp;
        @SerializedName("feels_like")
        public int feelsLike;
        @SerializedName("wind_dir")
        public String windDir;
        @SerializedName("text")
        public String text;
        @SerializedName("uptime")
        public String uptime;
        @SerializedName("uvi")
        public int uvi;
        @SerializedName("vis")
        public int vis;
        @SerializedName("wind_class")
        public String windClass;
        @SerializedName("wind_angle")
        public int windAngle;
        @SerializedName("aqi")
        public int aqi;
        @SerializedName("pm25")
        public int pm25;
        @SerializedName("pm10")
        public int pm10;
        @SerializedName("so2")
        public int so2;
        @SerializedName("no2")
        public int no2;
        @SerializedName("o3")
        public int o3;
        @SerializedName("co")
        public double co;
        @SerializedName("prec_1h")
        public double prec1h;
    }

    public static class Location implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("city")
        public String city;
        @SerializedName("province")
        public String province;
        @SerializedName("country")
        public String country;
    }

    /**
     * low and high are ints like the other Forecast readings, while date and week stay strings
     * that are not parsed here.
     */
    public static class Forecast implements Serializable {
        @SerializedName("pressure")
        public int pressure;
        @SerializedName("dpt")
        public int dpt;
        @SerializedName("low")
        public int low;
        @SerializedName("high")
        public int high;
        @SerializedName("uvi")
        public int uvi;
        @SerializedName("wd_day")
        public String wdDay;
        @SerializedName("wc_day")
        public String wcDay;
        @SerializedName("wind_angle_day")
        public int windAngleDay;
        @SerializedName("wd_night")
        public String wdNight;
        @SerializedName("wc_night")
        public String wcNight;
        @SerializedName("text_day")
        public String textDay;
        @SerializedName("text_night")
        public String textNight;
        @SerializedName("wind_angle_night")
        public int windAngleNight;
        @SerializedName("date")
        public String date;
        @SerializedName("week")
        public String week;
    }

    public static class ForecastHour implements Serializable {
        @SerializedName("pop")
        public int pop;
        @SerializedName("clouds")
        public int clouds;
        @SerializedName("dpt")
        public int dpt;
        @SerializedName("pressure")
        public int pressure;
        @SerializedName("rh")
        public int rh;
        @SerializedName("wind_dir")
        public String windDir;
        @SerializedName("wind_class")
        public String windClass;
        @SerializedName("wind_angle")
        public int windAngle;
        @SerializedName("text")
        public String text;
        @SerializedName("uvi")
        public int uvi;
        /**
         * temp_fc fills tempFc and data_time fills dataTime; data_time is kept as a raw string.
         */
        @SerializedName("temp_fc")
        public int tempFc;
        @SerializedName("data_time")
        public String dataTime;
        @SerializedName("prec_1h")
        public double prec1h;
    }

    public static class Alert implements Serializable {

    }

    public static class Index implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("detail")
        public String detail;
        @SerializedName("brief")
        public String brief;
    }

    public static class Request implements IRequestApi {

        public Request(String adcode) {
            this.adcode = adcode;
        }

        /**
         * final and set only by the constructor, so one Request always asks for the adcode it was
         * built with.
         */
        @SerializedName("adcode")
        private final String adcode;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/region/weather";
        }

    }
}
