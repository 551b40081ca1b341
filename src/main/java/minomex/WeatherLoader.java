/*
 * Wraps a weather SDK. Each public request passes its work to a request object, the location
 * fetcher or a background executor, and results reach the caller's callback through a Handler on
 * the main looper. Cache methods read or change the DaoHelper database off the main thread.
 * Location-based weather requests share the timedOut flag and mainHandler with a 5-second timeout.
 * Whichever of the location callback or the timeout sets timedOut first decides how weather is
 * fetched, and the other returns. requestWeather retries through a fallback on any null or failed
 * primary result, while requestWeatherNoFallback reports the primary outcome as it is.
 */
package minomex;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.weathersdk.IWeatherCallBack;
import com.weathersdk.ServerException;
import com.weathersdk.weather.dao.helper.DaoHelper;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.city.CityResultBean;
import com.weathersdk.weather.domain.model.db.weather.DbWeatherResultBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;
import com.weathersdk.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public class WeatherLoader {


    static {
        StringDecoder.decode("");

    }

    /**
     * Created lazily and shared, so every caller of getInstance uses the same mainHandler, locator
     * and timedOut state.
     */
    public static WeatherLoader instance = null;
    /**
     * Set true once either the location callback or the scheduled timeout has acted for the
     * current location request; reset to false when a location-based weather request starts.
     */
    public boolean timedOut = false;
    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread; it also
     * holds the pending 5-second timeout.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced by a new fetcher on each requestLocation call, so stop calls reach only the latest
     * one.
     */
    public LocationFetcher locator;

    public static WeatherLoader getInstance() {
        if (instance == null) {
            instance = new WeatherLoader();
        }
        return instance;
    }

    /**
     * 记录sdk的运行日志
     */
    public void logMessage(String errorMessage) {
        SdkLogger.log(errorMessage);

    }

    /**
     * 检验loadCachedWeathers是否获取到相关天气缓存信息
     */
    public void loadCachedWeathers(Context context, final IWeatherCallBack.IWeatherCacheInfos iWeatherCacheInfos) {
        final Context c = context;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread, so the database query does not block the caller.
                List<DbWeatherResultBean> dbWeatherResultBeans = getDaoHelper(c).returnQueryData();
                // A null or empty query result is reported as null, not as an empty list.
                if (dbWeatherResultBeans == null || dbWeatherResultBeans.size() == 0) {
                    getMainHandler(WeatherLoader.this).post(new Runnable() {
                        @Override
                        public void run() {
                            iWeatherCacheInfos.onComplete(null);
                        }
                    });
                } else {
                    // Rows are converted in query order, and the filled list is posted to the main
                    // thread in one callback.
                    final List list = new ArrayList<>();
                    for (DbWeatherResultBean bean : dbWeatherResultBeans) {
                        list.add(CacheConverter.toCacheInfo(bean));
                    }
                    getMainHandler(WeatherLoader.this).post(new Runnable() {
                        @Override
                        public void run() {
                            iWeatherCacheInfos.onComplete(list);
                        }
                    });
                }
            }
        });
    }

    /**
     * 查看loadCachedWeatherByCity是否获取到该城市的天气缓存信息。如果存在，返回缓存；如果不存在，返回null
     */
    public void loadCachedWeatherByCity(final Context context, final IWeatherCallBack.IWeatherCacheInfo iWeatherCacheInfo, final CityInfo cityInfo) {
        final Context c = context;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final DbWeatherResultBean dbWeatherResultBean = getDaoHelper(c).returnQueryDataByCity(cityInfo);
                // A missing row for the city is reported as null on the main thread.
                if (dbWeatherResultBean == null) {
                    getMainHandler(WeatherLoader.this).post(new Runnable() {
                        @Override
                        public void run() {
                            iWeatherCacheInfo.onComplete(null);
                        }
                    });

                } else {
                    getMainHandler(WeatherLoader.this).post(new Runnable() {
                        @Override
                        public void run() {
                            // Conversion happens inside the posted runnable, so it runs on the
                            // main thread rather than the executor.
                            iWeatherCacheInfo.onComplete(CacheConverter.toCacheInfo(dbWeatherResultBean));
                        }
                    });

                }
            }
        });
    }


    /**
     * 执行SDK 天气查询
     *
     * @param iWeatherInfo ：天气和错误信息回调
     * @param cityInfo     ：城市id的相关信息
     * @param basicModel   ：公共参数的相关信息，如果已经设置过公共参数，则传null
     */

    public final void requestWeather(Context context, IWeatherCallBack.IWeatherInfo iWeatherInfo, CityInfo cityInfo, BasicModel basicModel) {
        final Context c = context;
        final IWeatherCallBack.IWeatherInfo wl = iWeatherInfo;
        final CityInfo f = cityInfo;
        final BasicModel b = basicModel;
        // The primary request is tried first; a null result and an error both take the fallback
        // path, so the caller sees onFailure only if the fallback also fails.
        new WeatherRequest(c).request(new WeatherResultCallback() {
            @Override
            public void onResult(WeatherResultBean weather) {
                // A null weather counts as failure here, unlike requestWeatherNoFallback, which
                // passes null on to onSuccess.
                if (weather == null) {
                    // The fallback starts from the primary callback's thread and does not receive
                    // basicModel.
                    requestWeatherFallback(c, wl, f);
                } else {
                    final WeatherResultBean result = weather;
                    getMainHandler(WeatherLoader.this).post(new Runnable() {
                        @Override
                        public void run() {
                            wl.onSuccess(result);
                        }
                    });
                }
            }
            @Override
            public void onError(ServerException e) {
                requestWeatherFallback(c, wl, f);
            }
        }, cityInfo, basicModel);
    }

    /**
     * 缓存天气结果
     */
    public void cacheWeatherResult(Context context, final WeatherResultBean result, final CityInfo cityInfo) {
        final Context c = context;
        final WeatherResultBean weather = result;
        final CityInfo f = cityInfo;
        // The helper is fetched on the calling thread; only the write through curdResult runs on
        // the executor.
        final DaoHelper daoHelper = getDaoHelper(c);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                daoHelper.curdResult(weather, f);
            }
        });
    }

    /**
     * 删除对应城市id的数据缓存
     */
    public void deleteCachedWeatherByCity(final Context context, final CityInfo cityInfo) {
        final Context c = context;
        final DaoHelper daoHelper = getDaoHelper(c);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The lookup runs on the executor; a matching row is handed to
                // deleteCachedWeather, which queues a second executor task for the actual delete.
                DbWeatherResultBean dbWeatherResultBean = daoHelper.returnQueryDataByCity(cityInfo);
                if (dbWeatherResultBean != null) {
                    WeatherLoader.this.deleteCachedWeather(context, dbWeatherResultBean);
                }
            }
        });

    }

    public void initDao(Context context) {
        // Runs on the calling thread, unlike the other database methods here.
        getDaoHelper(context).initDao();

    }

    public final void requestWeatherNoFallback(Context context, final IWeatherCallBack.IWeatherInfo iWeatherInfo, CityInfo cityInfo, BasicModel basicModel) {
        final Context c = context;
        final IWeatherCallBack.IWeatherInfo wl = iWeatherInfo;
        // Reports the primary outcome directly: onResult goes to onSuccess even when weather is
        // null, and onError goes to onFailure, both on the main thread.
        new WeatherRequest(c).request(new WeatherResultCallback() {
            @Override
            public void onResult(final WeatherResultBean weather) {
                getMainHandler(WeatherLoader.this).post(new Runnable() {
                    @Override
                    public void run() {
                        wl.onSuccess(weather);
                    }
                });
            }
            @Override
            public void onError(final ServerException e) {
                getMainHandler(WeatherLoader.this).post(new Runnable() {
                    @Override
                    public void run() {
                        wl.onFailure(e);
                    }
                });
            }
        }, cityInfo, basicModel);
    }

    /**
     * 删除对应天气结果的数据缓存
     */
    public void deleteCachedWeather(Context context, final DbWeatherResultBean dbWeatherResultBean) {
        final Context c = context;
        final DbWeatherResultBean weather = dbWeatherResultBean;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor; nothing reports when the delete has finished.
                getDaoHelper(c).delete(weather);
            }
        });
    }

    /**
     * 执行地理编码，根据地名返回对应的城市id
     *
     * @param iCityInfo  ：城市id回调
     * @param cityName   ：城市名
     * @param basicModel ：公共参数的相关信息，如果已经设置过公共参数，则传null
     */
    public void searchCity(Context context, final IWeatherCallBack.ICityInfo iCityInfo, String cityName, BasicModel basicModel) {
        final Context c = context;
        final IWeatherCallBack.ICityInfo cl = iCityInfo;
        // Both outcomes of the city search are posted to the main thread before they reach the
        // callback.
        new CitySearchRequest(c).search(new CityResultCallback() {
            @Override
            public void onResult(final CityResultBean result) {
                getMainHandler(WeatherLoader.this).post(new Runnable() {
                    @Override
                    public void run() {
                        cl.onSuccess(result);
                    }
                });
            }
            @Override
            public void onError(final ServerException e) {
                getMainHandler(WeatherLoader.this).post(new Runnable() {
                    @Override
                    public void run() {
                        cl.onFailure(e);
                    }
                });
            }
        }, cityName, basicModel);
    }

    /**
     * 请求定位结果，定位成功则把经纬度写入城市信息后回调，定位失败则直接回调cityInfo
     *
     * @param iLocationInfo ：定位结果回调
     * @param cityInfo      ：备选城市信息，如果为null则新建
     */
    public void requestLocation(Context context, final IWeatherCallBack.ILocationInfo iLocationInfo, final CityInfo cityInfo) {
        final Context c = context;
        final IWeatherCallBack.ILocationInfo ll = iLocationInfo;
        // A fresh fetcher replaces any earlier one, and only the newest can be stopped through the
        // locator field.
        locator = new LocationFetcher();
        locator.setCallback(new LocationFetcher.LocationCallback() {

            @Override
            public void onLocation(Location location) {
                if (location != null) {
                    // Clearing every pending message on the shared handler cancels the 5-second
                    // timeout, along with any other runnable still queued there.
                    getMainHandler(WeatherLoader.this).removeCallbacksAndMessages(null);
                    // If the timeout already fired, its reuse-last-city request is in charge, so
                    // this late fix only stops the fetcher.
                    if (timedOut) {
                        if (getLocator(WeatherLoader.this) != null) {
                            getLocator(WeatherLoader.this).stop();
                        }
                        return;
                    }
                    // Claims the race, so a later timeout or a repeated location callback does
                    // nothing.
                    timedOut = true;
                    double lon;
                    double lat;
                    lon = location.getLongitude();
                    lat = location.getLatitude();
                    // Without a caller-supplied city, a new CityInfo carries the coordinates;
                    // otherwise the supplied object is changed in place and returned.
                    if (cityInfo == null) {
                        CityInfo city = new CityInfo();
                        city.setLon(lon);
                        city.setLat(lat);
                        city.setLocation(location);
                        iLocationInfo.onComplete(city);
                    } else {
                        cityInfo.setLon(lon);
                        cityInfo.setLat(lat);
                        cityInfo.setLocation(location);
                        iLocationInfo.onComplete(cityInfo);
                    }
                    // The coordinates are stored as strings after the callback returns, for
                    // example a longitude of 116.4 is saved as "116.4".
                    PrefsStore.put(c, StringDecoder.decode(""), lon + "");
                    PrefsStore.put(c, StringDecoder.decode(""), lat + "");
                } else {
                    // With no fix, the timeout is still cancelled, and a late call returns without
                    // stopping the fetcher.
                    getMainHandler(WeatherLoader.this).removeCallbacksAndMessages(null);
                    if (timedOut) {
                        return;
                    }
                    timedOut = true;
                    // Two stored entries are overwritten before the callback, which receives the
                    // caller's city unchanged or a new empty CityInfo.
                    PrefsStore.put(c, StringDecoder.decode(""), StringDecoder.decode(""));
                    PrefsStore.put(c, StringDecoder.decode(""), StringDecoder.decode(""));
                    CityInfo city;
                    if (cityInfo == null) {
                        city = new CityInfo();
                        iLocationInfo.onComplete(city);
                    } else {
                        city = cityInfo;
                        iLocationInfo.onComplete(city);
                    }
                }
            }
        });
        // Started only after the callback is set, so even an immediate fix is handled.
        locator.start(c);
    }

    /**
     * 根据是否需要定位执行SDK天气查询
     *
     * @param iWeatherInfo ：天气和错误信息回调
     * @param cityInfo     ：城市id的相关信息
     * @param hasLocation  ：是否需要做定位
     */
    public void requestWeatherAtLocationOrFallback(final Context context, final CityInfo cityInfo, final IWeatherCallBack.IWeatherInfo iWeatherInfo, final BasicModel basicModel, boolean hasLocation) {
        if (hasLocation) {
            // Reset before locating so the race between the fix and the timeout starts fresh for
            // this request.
            timedOut = false;
            requestLocation(context, new IWeatherCallBack.ILocationInfo() {

                @Override
                public void onComplete(CityInfo cityInfo) {
                    // This cityInfo is the one requestLocation returns, a new object when the
                    // caller passed null. A city id of 0 sends the request with just the
                    // coordinates as found.
                    if (cityInfo.getCityId() == 0) {
                        callRequestWeather(WeatherLoader.this, context, iWeatherInfo, cityInfo, basicModel);

                    } else if (WeatherUtils.reuseLastCity(context, cityInfo.getLon(), cityInfo.getLat())) {
                        // When reuseLastCity accepts these coordinates, they are zeroed and only
                        // the city id is sent.
                        cityInfo.setLat(0.0);
                        cityInfo.setLon(0.0);
                        callRequestWeather(WeatherLoader.this, context, iWeatherInfo, cityInfo, basicModel);

                    } else {
                        // Otherwise the city id is zeroed so only the new coordinates are sent.
                        cityInfo.setCityId(0L);
                        callRequestWeather(WeatherLoader.this, context, iWeatherInfo, cityInfo, basicModel);

                    }

                }
            }, cityInfo);
            // Scheduled after requestLocation; if no fix claims the race within 5000 ms, the
            // timeout requests weather for the original cityInfo by reusing the last city.
            scheduleTimeout(context, cityInfo, iWeatherInfo, basicModel);
        } else {
            // Without location this is a plain request with fallback.
            requestWeather(context, iWeatherInfo, cityInfo, basicModel);
        }
    }

    public void requestWeatherAtLocation(final Context context, final CityInfo cityInfo, final IWeatherCallBack.IWeatherInfo iWeatherInfo, final BasicModel basicModel, boolean hasLocation) {
        if (hasLocation) {
            // Same flow as requestWeatherAtLocationOrFallback, but the location path uses
            // requestWeatherNoFallback; the timeout path still goes through requestWeather and its
            // fallback.
            timedOut = false;
            requestLocation(context, new IWeatherCallBack.ILocationInfo() {

                @Override
                public void onComplete(CityInfo cityInfo) {
                    if (cityInfo.getCityId() == 0) {
                        callRequestWeatherDirect(WeatherLoader.this, context, iWeatherInfo, cityInfo, basicModel);

                    } else if (WeatherUtils.reuseLastCity(context, cityInfo.getLon(), cityInfo.getLat())) {
                        cityInfo.setLat(0.0);
                        cityInfo.setLon(0.0);
                        callRequestWeatherDirect(WeatherLoader.this, context, iWeatherInfo, cityInfo, basicModel);

                    } else {
                        cityInfo.setCityId(0L);
                        callRequestWeatherDirect(WeatherLoader.this, context, iWeatherInfo, cityInfo, basicModel);

                    }

                }
            }, cityInfo);
            scheduleTimeout(context, cityInfo, iWeatherInfo, basicModel);
        } else {
            // Without location the primary outcome is reported as it is, with no fallback.
            requestWeatherNoFallback(context, iWeatherInfo, cityInfo, basicModel);
        }
    }

    /**
     * 调用SDK 服务器请求，适用于内部针对城市id，定位等情况
     */
    public static void callRequestWeather(WeatherLoader l, Context context, IWeatherCallBack.IWeatherInfo iWeatherInfo, CityInfo
            cityInfo, BasicModel basicModel) {
        l.requestWeather(context, iWeatherInfo, cityInfo, basicModel);
    }

    /**
     * Together with the methods beside it, these static bridges let the anonymous callbacks call
     * instance methods through an explicit WeatherLoader argument.
     */
    public static void callRequestWeatherDirect(WeatherLoader l, Context context, IWeatherCallBack.IWeatherInfo iWeatherInfo, CityInfo
            cityInfo, BasicModel basicModel) {
        l.requestWeatherNoFallback(context, iWeatherInfo, cityInfo, basicModel);
    }

    public static void callRequestWeatherReusing(WeatherLoader l, Context context, IWeatherCallBack.IWeatherInfo iWeatherInfo, CityInfo
            cityInfo, BasicModel basicModel) {
        l.requestWeatherReusingLastCity(context, iWeatherInfo, cityInfo, basicModel);
    }

    /**
     * 使用备用请求获取天气
     *
     * @param iWeatherInfo ：天气和错误信息回调
     */
    public void requestWeatherFallback(final Context context, final IWeatherCallBack.IWeatherInfo iWeatherInfo, final CityInfo cityInfo) {
        final Context c = context;
        final IWeatherCallBack.IWeatherInfo wl = iWeatherInfo;
        // The fallback request receives null for basicModel, and both outcomes are posted to the
        // main thread.
        new FallbackWeatherRequest(context).request(new WeatherResultCallback() {
            @Override
            public void onResult(final WeatherResultBean weather) {
                getMainHandler(WeatherLoader.this).post(new Runnable() {
                    @Override
                    public void run() {
                        wl.onSuccess(weather);
                    }
                });
            }

            @Override
            public void onError(final ServerException e) {
                getMainHandler(WeatherLoader.this).post(new Runnable() {
                    @Override
                    public void run() {
                        wl.onFailure(e);
                    }
                });
            }
        }, cityInfo, null);
    }

    /**
     * 根据城市名执行SDK天气查询
     *
     * @param iWeatherInfo ：天气和错误信息回调
     */
    public void requestCity(Context context, IWeatherCallBack.IWeatherInfo iWeatherInfo, String cityName) {
        // The city-name request is given the caller's callback directly; no main-thread posting is
        // added here.
        CityWeatherRequest dla = new CityWeatherRequest(context);
        dla.request(iWeatherInfo, cityName);
    }

    public final void requestWeatherReusingLastCity(Context context, IWeatherCallBack.IWeatherInfo iWeatherInfo, CityInfo
            cityInfo, BasicModel basicModel) {
        // A null cityInfo is sent unchanged. Otherwise reuseLastCityByIP picks one identifier to
        // keep: true zeroes the coordinates and keeps the city id, false zeroes the city id and
        // keeps the coordinates.
        if (cityInfo != null) {
            if (WeatherUtils.reuseLastCityByIP(context)) {
                cityInfo.setLat(0.0);
                cityInfo.setLon(0.0);
            } else {
                cityInfo.setCityId(0L);
            }
        }
        requestWeather(context, iWeatherInfo, cityInfo, basicModel);
    }

    public void scheduleTimeout(Context context, CityInfo cityInfo, IWeatherCallBack.IWeatherInfo iWeatherInfo, BasicModel
            basicModel) {
        final Context c = context;
        final CityInfo city = cityInfo;
        final BasicModel bm = basicModel;
        final IWeatherCallBack.IWeatherInfo wl = iWeatherInfo;
        // Clearing the handler first leaves at most one pending timeout, and it also drops any
        // other runnable queued on mainHandler.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Setting timedOut before requesting makes a location fix that arrives later
                // return without a second request.
                timedOut = true;
                // A null city captured at scheduling passes straight through to requestWeather.
                callRequestWeatherReusing(WeatherLoader.this, c, wl, city, bm);
            }
        }, 5000L);
    }

    /**
     * 停止所有请求
     */
    public void stopRequests(final Context context) {
        // Stops the latest location fetcher, if there is one, then cancels pending requests
        // through PendingRequests.
        if (locator != null) {
            locator.stop();
        }
        PendingRequests.cancelAll();
    }

    /**
     * Static accessors used by the anonymous callbacks.
     */
    public static Handler getMainHandler(WeatherLoader l) {
        return l.mainHandler;
    }

    public static LocationFetcher getLocator(WeatherLoader l) {
        return l.locator;
    }

    public static boolean isTimedOut(WeatherLoader l) {
        return l.timedOut;
    }

    /**
     * Returns the value it just assigned.
     */
    public static boolean setTimedOut(WeatherLoader l, boolean newTimedOut) {
        return l.timedOut = newTimedOut;
    }

    //获取数据库帮助类
    public DaoHelper getDaoHelper(Context context) {
        // Each call asks DaoHelper for its instance with the given context.
        return DaoHelper.getInstance(context);
    }

}
