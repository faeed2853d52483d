/*
 * Reports the device's network state from ConnectivityManager: whether any network is usable,
 * whether the active transport is wifi or cellular, the cellular generation as a NetType, and the
 * raw legacy type code. On API 23 and above the wifi and mobile checks read the
 * NetworkCapabilities of the active Network, while older releases use NetworkInfo and its
 * connected and available flags. getIpAddress uses the mobile and wifi checks to pick an address
 * source: an interface scan for cellular or the WifiManager address for wifi. The boolean, NetType
 * and type-code queries return a neutral value for a null context and print and swallow any
 * exception.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class NetUtils {

    /**
     * 获取本地IP地址
     *
     * @return 本地IP地址
     */
    private static String getLocalIpAddress() {
        // Starts empty so the outer loop's length check can tell whether an address was already
        // found; an empty result means no non-loopback IPv4 address exists or enumeration threw a
        // SocketException.
        String localIp = "";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : all) {
                // Stops scanning once one address is taken, so the result comes from whichever
                // interface NetworkInterface lists first, not specifically the cellular one.
                if (localIp.length() > 0) {
                    break;
                }
                // 取第一个非回环的IPv4地址
                List<InetAddress> addresses = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress address : addresses) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        localIp = address.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return localIp;
    }

    /**
     * Maps the active network to a NetType. Returns NO_NETWORK for a null context, no active
     * network, a network that is not both connected and available, a type other than wifi or
     * mobile, a mobile subtype not listed, or any exception.
     */
    public static NetType getNetConnectType(Context context) {
        // NO_NETWORK is both the default and the fallback, so any path that does not reach an
        // assignment below returns it.
        NetType netType = NetType.NO_NETWORK;
        if (context == null) {
            return netType;
        }
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
            if (networkInfo == null) {
                return netType;
            }
            // The network must be both connected and available; one that is still connecting, or
            // connected but reported unavailable, yields NO_NETWORK even when its type is wifi.
            if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                final int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = NetType.NETWORK_WIFI;
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    int subType = networkInfo.getSubtype();
                    // The generation follows the subtype alone, roaming or not. A subtype not
                    // listed keeps NO_NETWORK.
                    if (subType == TelephonyManager.NETWORK_TYPE_GPRS ||
                            subType == TelephonyManager.NETWORK_TYPE_EDGE ||
                            subType == TelephonyManager.NETWORK_TYPE_CDMA ||
                            subType == TelephonyManager.NETWORK_TYPE_1xRTT ||
                            subType == TelephonyManager.NETWORK_TYPE_IDEN ||
                            subType == TelephonyManager.NETWORK_TYPE_GSM) {
                        netType = NetType.NETWORK_2G;
                    } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS ||
                            subType == TelephonyManager.NETWORK_TYPE_HSDPA ||
                            subType == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                            subType == TelephonyManager.NETWORK_TYPE_EVDO_A ||
                            subType == TelephonyManager.NETWORK_TYPE_EVDO_B ||
                            subType == TelephonyManager.NETWORK_TYPE_HSUPA ||
                            subType == TelephonyManager.NETWORK_TYPE_HSPA ||
                            subType == TelephonyManager.NETWORK_TYPE_HSPAP ||
                            subType == TelephonyManager.NETWORK_TYPE_EHRPD ||
                            subType == TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                        netType = NetType.NETWORK_3G;
                    } else if (subType == TelephonyManager.NETWORK_TYPE_LTE ||
                            subType == TelephonyManager.NETWORK_TYPE_IWLAN) {
                        // IWLAN, cellular service carried over wifi, is counted as 4G here
                        // together with LTE.
                        netType = NetType.NETWORK_4G;
                    } else if (subType == TelephonyManager.NETWORK_TYPE_NR) {
                        netType = NetType.NETWORK_5G;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    /**
     * Returns the raw legacy type constant of the active network, such as
     * ConnectivityManager.TYPE_WIFI or TYPE_MOBILE, without checking whether it is connected; -1
     * stands for a null context, no ConnectivityManager, no active network or an exception.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr == null ? null : connMgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.getType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
            // Equivalent to networkInfo != null && isConnected() && isAvailable(); with a null
            // networkInfo the negated group is false and && short-circuits, so isAvailable is
            // never called on null.
            return !(networkInfo == null || !networkInfo.isConnected()) && networkInfo.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On API 23 and above only the wifi transport of the active network is checked, not
     * connectivity or internet access, and a missing network or capabilities falls through to
     * false; older releases also require the NetworkInfo to be connected and available.
     */
    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = connectMgr.getActiveNetwork();//android6.0以上直接获取
                if (network != null) {
                    NetworkCapabilities networkCapabilities = connectMgr.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);//是否是wifi连接
                    }
                }
            } else {
                NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
                return !(networkInfo == null || !networkInfo.isConnected()) && networkInfo.isAvailable()
                        && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same structure as isWifi with the cellular transport and TYPE_MOBILE in place of wifi.
     */
    public static boolean isMobile(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = connectMgr.getActiveNetwork();//android6.0以上直接获取
                if (network != null) {
                    NetworkCapabilities networkCapabilities = connectMgr.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);//是否是手机网络连接
                    }
                }
            } else {
                NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
                return !(networkInfo == null || !networkInfo.isConnected()) && networkInfo.isAvailable()
                        && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Differs from isMobile in two ways: on API 23 and above the active network must also have
     * NET_CAPABILITY_INTERNET, and below API 23 it asks for the TYPE_MOBILE NetworkInfo directly,
     * so it reports the mobile network's own state even when another network is the active one.
     */
    public static boolean isMobileConnected(Context context) {
        boolean result = false;
        if (context == null) {
            return result;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = cm.getActiveNetwork();//android6.0以上直接获取
                if (network != null) {
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);//是否是手机网络连接，并且能够连接外网
                    }
                }
            } else {
                NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                result = !(networkInfo == null || !networkInfo.isConnected()) && networkInfo.isAvailable();
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Wifi counterpart of isMobileConnected: API 23 and above require the wifi transport plus
     * NET_CAPABILITY_INTERNET on the active network, older releases read the TYPE_WIFI NetworkInfo
     * whether or not it is active.
     */
    public static boolean isWifiConnected(Context context) {
        boolean result = false;
        if (context == null) {
            return result;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = cm.getActiveNetwork();//android6.0以上直接获取
                if (network != null) {
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);//是否是wifi网络连接，并且能够连接外网
                    }
                }
            } else {
                NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                return !(networkInfo == null || !networkInfo.isConnected()) && networkInfo.isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String getWifiAddress(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // 获取32位整型IP地址
        int ipAddress = wifiInfo.getIpAddress();
        // 返回整型地址转换成“*.*.*.*”地址
        return intToIp(ipAddress);
    }

    /**
     * Checks mobile before wifi, so when both checks pass the interface scan is used rather than
     * the WifiManager address; any other state, including no network, gives an empty string.
     */
    public static String getIpAddress(Context context) {
        if (context == null) {
            return "";
        }
        if (isMobile(context)) {
            return getLocalIpAddress();
        } else if (isWifi(context)) {
            return getWifiAddress(context);
        }
        return "";
    }

    /**
     * Result of getNetConnectType.
     */
    public enum NetType {
        NO_NETWORK,
        NETWORK_WIFI,
        NETWORK_2G,
        NETWORK_3G,
        NETWORK_4G,
        NETWORK_5G,
    }

}
