/*
 * Holds static state that the app shares across screens: currentUser, currentTienthuong,
 * aloaliRoomDatabase, the cart and favorite repositories, the current DCuahang, SdanhmucOffline,
 * SDanhmuccon and SSanpham, and SumPrice. Nothing here synchronises or resets these fields, so
 * each holds whatever the last writer stored, and the object references start as null.
 */
package com.talmenex.mypc.aloali.Until;

import com.talmenex.mypc.aloali.Database.DataSoure.CartRepository;
import com.talmenex.mypc.aloali.Database.DataSoure.FavoriteRepository;
import com.talmenex.mypc.aloali.Database.Local.AloaliRoomDatabase;
import com.talmenex.mypc.aloali.Model.DCuahang;
import com.talmenex.mypc.aloali.Model.SDanhmuccon;
import com.talmenex.mypc.aloali.Model.SSanpham;
import com.talmenex.mypc.aloali.Model.SdanhmucOffline;
import com.talmenex.mypc.aloali.Model.Tienthuong;
import com.talmenex.mypc.aloali.Model.User;
import com.talmenex.mypc.aloali.Service.APIRetrofitClient;
import com.talmenex.mypc.aloali.Service.AloaliAPI;

import java.util.ArrayList;
import java.util.List;

public class Common {

    public static String base_url = "https://shop-api.example/Server/";

    public static User currentUser;
    public static Tienthuong currentTienthuong;
    public static AloaliRoomDatabase aloaliRoomDatabase;
    public static CartRepository cartRepository;
    public static FavoriteRepository favoriteRepository;
    public static int giaSanphamD;
    public static List<String>toppingAdded = new ArrayList<>();
    public static int sizeUpCup=-1;

    public static DCuahang currentDcuahang=null;
    public static SdanhmucOffline currentSdanhmuc ;
    public static SDanhmuccon currentSdanhmuccon;
    public static SSanpham currentSsanpham;

    public static long SumPrice = 0;

    /**
     * Calls APIRetrofitClient.getClient and create each time, so every call returns a new proxy.
     * Whether the Retrofit instance underneath is reused depends on getClient.
     */
    public static AloaliAPI getAPI(){
        return APIRetrofitClient.getClient(base_url).create(AloaliAPI.class);
    }
    /**
     * Maps -1, 0, 1 and 2 to their Vietnamese status labels. Any other code, such as 3, falls to
     * default and returns "error".
     */
    public static String ConvertcodetoStatus(int status){
        switch (status){
            case -1:
                return "Hủy đơn hàng";
            case 0:
                return "Đang kiểm duyệt";
            case 1:
                return "Đang vận chuyển";
            case 2:
                return "Hoàn tất";
                default:
                    return "error";
        }
    }
}
