/*
 * Sign-in screen keyed by phone number. A click checks whether the phone exists. If it does, the
 * user profile is loaded; if not, a registration dialog is shown. Both paths store the user in
 * Common.currentUser and then fetch the reward row into Common.currentTienthuong. Only after that
 * fetch succeeds does the home screen open and this one finish. The first three requests use
 * Retrofit callbacks and the reward request is an Rx stream. Every failure, whether a network
 * error or a non-2xx status, only shows a toast and leaves the user on this screen.
 */
package com.talmenex.mypc.aloali;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Activity.AAAActivity;
import com.talmenex.mypc.aloali.Model.CheckUserResponse;
import com.talmenex.mypc.aloali.Model.Tienthuong;
import com.talmenex.mypc.aloali.Model.User;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    EditText edtPhone;
    Button btnDangnhap;
    AloaliAPI mService;
    /**
     * Only the reward request is tracked here; the enqueued Retrofit calls are not added to it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The service must be set before any click can reach dangnhap.
        mService = Common.getAPI();
        anhxa();
        btnDangnhap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns " 0900000001 " into "0900000001". An input of only spaces becomes
                // empty and is stopped by the check in dangnhap.
                dangnhap(edtPhone.getText().toString().trim());
            }
        });
    }

    private void dangnhap(final String phone) {
        // An empty phone number never reaches the network.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "Vui lòng nhập số điện thoại", Toast.LENGTH_SHORT).show();
            return;
        }
        mService.checkExistsUser(phone).enqueue(new Callback<CheckUserResponse>() {
            @Override
            public void onResponse(Call<CheckUserResponse> call, Response<CheckUserResponse> response) {
                // A non-2xx answer is passed on as an HttpException, so both kinds of failure
                // share one toast. The body is null for such answers, so isExists must not be read
                // on them.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // An existing phone loads the stored profile. An unknown phone opens registration
                // with the same phone number.
                if (response.body().isExists()) {
                    layThongtinUser(phone);
                } else {
                    hienthiDangky(phone);
                }
            }

            @Override
            public void onFailure(Call<CheckUserResponse> call, Throwable t) {
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void layThongtinUser(final String phone) {
        mService.getUserInformation(phone).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The user is stored before the reward fetch, so it is already set when the home
                // screen opens. It also stays set if the reward fetch then fails.
                Common.currentUser = response.body();
                layTienthuong(phone);
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void layTienthuong(String phone) {
        compositeDisposable.add(mService.getTienthuong(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Tienthuong>>() {
                    @Override
                    public void accept(List<Tienthuong> tienthuongs) throws Exception {
                        // An empty list leaves currentTienthuong null instead of calling get(0).
                        // Only the first row is kept.
                        Common.currentTienthuong = tienthuongs.size() > 0 ? tienthuongs.get(0) : null;
                        startActivity(new Intent(MainActivity.this, AAAActivity.class));
                        // Finishing means that pressing Back from the home screen does not return
                        // to sign-in.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the user stays here and can press the button again, which
                        // repeats the whole chain.
                        Toast.makeText(MainActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void hienthiDangky(final String phone) {
        // The view is inflated with no parent because the dialog supplies its own container.
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dangky, null);
        final EditText edtName = (EditText) view.findViewById(R.id.alert_dangky_name);
        final EditText edtBirthday = (EditText) view.findViewById(R.id.alert_dangky_birthday);
        final EditText edtAddress = (EditText) view.findViewById(R.id.alert_dangky_address);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Đăng ký tài khoản");
        alertDialog.setView(view);
        // Cancel has no listener, so it only dismisses the dialog.
        alertDialog.setNegativeButton("Hủy", null).setPositiveButton("Đăng ký", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Name, birthday and address are sent as typed, without trimming.
                mService.registernewUser(phone, edtName.getText().toString(), edtBirthday.getText().toString(),
                        edtAddress.getText().toString()).enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        // Same routing as sign-in: an error status is reported through onFailure.
                        if (!response.isSuccessful()) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // The user returned by registration becomes the current user and follows
                        // the same reward path as an existing user.
                        Common.currentUser = response.body();
                        layTienthuong(phone);
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Binds the views. onCreate calls it before attaching the click listener that reads edtPhone.
     */
    private void anhxa() {
        edtPhone = (EditText) findViewById(R.id.acti_main_edtphone);
        btnDangnhap = (Button) findViewById(R.id.acti_main_btndangnhap);
    }

    @Override
    protected void onDestroy() {
        // Disposing the reward request stops a late answer from starting the home screen after
        // this one is gone.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
