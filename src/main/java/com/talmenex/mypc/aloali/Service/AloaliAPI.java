/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose proxy Common.getAPI
 * builds against Common.base_url, so every path here resolves relative to that base. Requests
 * without inputs are plain GETs. Requests that carry values are form-encoded POSTs whose @Field
 * names become the keys of the request body, and one multipart POST uploads two file parts. Call
 * methods send nothing until the caller executes or enqueues them. Observable methods need an
 * RxJava 2 call adapter on the Retrofit instance and send the request on subscription.
 */
package com.talmenex.mypc.aloali.Service;

import com.talmenex.mypc.aloali.Model.CheckUserResponse;
import com.talmenex.mypc.aloali.Model.DCuahang;
import com.talmenex.mypc.aloali.Model.DQuangcao;
import com.talmenex.mypc.aloali.Model.DSanpham;
import com.talmenex.mypc.aloali.Model.SDanhgia;
import com.talmenex.mypc.aloali.Model.SDanhmuccon;
import com.talmenex.mypc.aloali.Model.SDonhangnew;
import com.talmenex.mypc.aloali.Model.SQuangcao;
import com.talmenex.mypc.aloali.Model.SSanpham;
import com.talmenex.mypc.aloali.Model.STrungthuong;
import com.talmenex.mypc.aloali.Model.Squatang;
import com.talmenex.mypc.aloali.Model.Store;
import com.talmenex.mypc.aloali.Model.Storenew;
import com.talmenex.mypc.aloali.Model.TDiemDen;
import com.talmenex.mypc.aloali.Model.Tienthuong;
import com.talmenex.mypc.aloali.Model.User;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AloaliAPI {

  /**
   * Call-based: the request goes out only on execute() or enqueue(), and a Call runs once, so a
   * repeated fetch needs clone() or a fresh call.
   */
  @GET("getSsanphammoinhat.php")
   Call<List<SSanpham>> getdataSsanphammoinhat();

  @GET("getSsieugiamgia.php")
  Call<List<SSanpham>> getdataSsieugiamgia();

  @GET("getStopbinhchon.php")
  Call<List<SSanpham>> getdataStopbinhchon();

  @GET("getStatcasieugiamgia.php")
  Call<List<SSanpham>> getdataStatcasieugiamgia();

  /**
   * Observable-based: nothing is sent until subscription, and each new subscription issues a
   * separate request.
   */
  @GET("getSquangcao.php")
    Observable<List<SQuangcao>>getdataSquangcao();

  @FormUrlEncoded
  @POST("getSsanphammoinhatIDdanhmuc.php")
  Observable<List<SSanpham>> getdataSsanphammoinhatIDdanhmuc(@Field("iddanhmuc") String iddanhmuc);

  @FormUrlEncoded
  @POST("getSdanhmuccon.php")
  Observable<List<SDanhmuccon>> getdataSdanhmuccon(@Field("iddanhmuc") String iddanhmuc);


  /**
   * The int limit is sent as decimal text, for example limit=20, next to iddanhmuccon in the form
   * body.
   */
  @FormUrlEncoded
  @POST("getSsanpham.php")
  Observable<List<SSanpham>>getdataDanhsachsanpham(@Field("iddanhmuccon") String iddanhmuccon,@Field("limit") int limit);

    @FormUrlEncoded
    @POST("getSsanphamIDshop1.php")
    Observable<List<SSanpham>>getdataDanhsachsanphamShop1(@Field("idshop") String idshop,@Field("limit") int limit);

  @GET("getT_diemden.php")
  Observable<List<TDiemDen>> getdataTdiemden();


  @FormUrlEncoded
  @POST("getScuahang.php")
  Observable<List<Storenew>>getdataScuahang(@Field("idstore") String idStore);

  /**
   * The status argument travels under the form key trangthai, not status, so the server sees only
   * that key.
   */
  @FormUrlEncoded
  @POST("getSdonhangnew.php")
  Observable<List<SDonhangnew>>getdataDonhang(@Field("userphone") String userphone,@Field("trangthai") int status);


  @FormUrlEncoded
  @POST("getSTimkiemsp.php")
  Observable<List<SSanpham>>getdataStimkiemsp(@Field("tensp") String tensp,@Field("limit") int limit);


  @FormUrlEncoded
  @POST("getSChitietsp.php")
  Observable<List<SSanpham>>getdataSChitietsp(@Field("idsp") String idsanpham);


  @FormUrlEncoded
  @POST("getSdanhgiasp.php")
  Observable<List<SDanhgia>>getdataSdanhgiasp(@Field("masp") String masp,@Field("limit") int limit);

  @FormUrlEncoded
  @POST("getDdanhgiacuahang.php")
  Observable<List<SDanhgia>>getdataDdanhgiacuahang(@Field("macuahang") String macuahang);


  @GET("getSquatang.php")
  Observable<List<Squatang>>getSquatang();
  @FormUrlEncoded
  @POST("getDsanphamnew.php")
  Observable<List<DSanpham>>getdataDsanpham(@Field("iddanhmucD") String iddanhmucD);

  @FormUrlEncoded
  @POST("getDsanphamCH.php")
  Observable<List<DSanpham>>getdataDsanphamCH(@Field("idcuahangD") String idcuahangD);


  @GET("getDcuahang.php")
  Observable<List<DCuahang>>getdataDcuahang();

  @GET("getDbanners.php")
  Observable<List<DQuangcao>>getdataDquangcao();
  /**
   * Unlike the list endpoints, the response body is converted into a single User rather than a
   * list.
   */
  @FormUrlEncoded
  @POST("getUser.php")
  Call<User> getUserInformation(@Field("phone")String phone);

  /**
   * Sends seven form fields in one POST. The long price and int tienthuong go out as decimal text,
   * and chitietdonhang is a single string field, so the caller must encode any structure inside
   * it.
   */
  @FormUrlEncoded
  @POST("insertChitietdonhangnew.php")
  Call<String> insertChitietdonhang(@Field("giadonhang") long giadonhang,
                                        @Field("userphone") String userphone,
                                        @Field("diachi") String diachi, @Field("comment") String comment
                                       ,@Field("chitietdonhang") String chitietdonhang
                                      ,@Field("tienthuong") int tienthuong,@Field("coupon") String coupon );

  @Multipart
  @POST("uploadfile.php")
  Call<String> uploadfile(@Part MultipartBody.Part file1,
                          @Part MultipartBody.Part file2);


  /**
   * The response is a CheckUserResponse wrapper rather than a User.
   */
  @FormUrlEncoded
  @POST("checkUser.php")
  Call<CheckUserResponse>checkExistsUser(@Field("phone")String phone);

  @FormUrlEncoded
  @POST("getTienthuong.php")
  Observable<List<Tienthuong>>getTienthuong(@Field("userphone") String userphone);


  @FormUrlEncoded
  @POST("getStrungthuong.php")
  Observable<List<STrungthuong>>getSTrungthuong(@Field("userphone") String userphone);

  @FormUrlEncoded
  @POST("insertDanhgiacuahang.php")
  Call<String> insertDanhgiacuahang(@Field("madanhgia") String madanhgia, @Field("macuahang") String macuahang,
                                   @Field("tennguoidanhgia") String tennguoidanhgia, @Field("tieude") String tieude
                                   ,@Field("noidung") String noidung
                                   ,@Field("sosao") int sosao );

  @FormUrlEncoded
  @POST("insertDanhgiasp.php")
  Call<String> insertDanhgiasp(@Field("madanhgia") String madanhgia, @Field("masp") String masp,
                                    @Field("tennguoidanhgia") String tennguoidanhgia, @Field("tieude") String tieude
                                        ,@Field("noidung") String noidung
                                        ,@Field("sosao") int sosao );


  /**
   * Unlike the int fields elsewhere, sotien is posted as a String, exactly as the caller formats
   * it.
   */
  @FormUrlEncoded
  @POST("insertDanhsachtrungthuong.php")
  Call<String>insertDanhsachtrungthuong(@Field("phone") String phone,
                                     @Field("tenquatang") String tenquatang,
                                     @Field("mota") String mota,
                                     @Field("maquatang") String maquatang,
                                     @Field("maloai") String maloai,
                                     @Field("sotien") String sotien);

  /**
   * The server's reply to the registration is converted straight into a User.
   */
  @FormUrlEncoded
  @POST("register.php")
  Call<User>registernewUser(@Field("phone") String phone,
                                 @Field("name") String name,
                                 @Field("birthday") String birthday,
                                 @Field("address") String address);


  /**
   * Coordinates are passed as Strings, so their precision and format are whatever the caller's
   * text holds.
   */
  @FormUrlEncoded
  @POST("getNearbystore.php")
  Observable<List<Store>>getNearbystore(@Field("lat") String lat, @Field("lng") String lng);

}
