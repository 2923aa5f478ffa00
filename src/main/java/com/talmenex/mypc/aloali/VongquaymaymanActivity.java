/*
 * Runs a once-a-day lucky wheel. setupData reads a saved day string from the default
 * SharedPreferences to decide whether the spin button shows, then loads the gift list from the API
 * and hands it to the wheel. Pressing the button hides it and spins to a random index. When the
 * wheel reports a click on a selected item, a runnable posted one second later records that gift
 * for the current user through the API and, on success, opens a dialog naming it. The gift list is
 * the state shared by the adapter, the click handlers and the dialog.
 */
package com.talmenex.mypc.aloali;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Activity.SdanhsachquatangActivity;
import com.talmenex.mypc.aloali.Model.Squatang;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;
import com.talmenex.mypc.aloali.wheelview.ItemDrawable;
import com.talmenex.mypc.aloali.wheelview.WheelView;
import com.talmenex.mypc.aloali.wheelview.adapter.WheelArrayAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VongquaymaymanActivity extends AppCompatActivity {

    private WheelView wheelView;
    private Button btnStart, btnDspt;
    private TextView thongbao;
    /**
     * Created during construction on the main thread, so it posts the prize-recording runnable to
     * the main looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Stays null until the first click on a selected item; once it is set, later clicks fail the
     * null check in the click listener, so a prize is posted at most once per activity instance.
     */
    private Runnable mRunnable;
    private Toolbar toolbar;
    /**
     * The saved day uses this pattern, so the stored value and today's value are compared by day
     * only, with the time of day dropped.
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy";
    private static final String TIME_FORMAT_12 = "hh:mm:ss a";
    private static final String TIME_FORMAT_24 = "HH:mm:ss";
    private AloaliAPI mService = Common.getAPI();
    /**
     * Holds the gift-list subscription so onDestroy can cancel it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Filled by the getSquatang result; the adapter is built over this same list object, and
     * positions from wheel clicks index into it.
     */
    private List<Squatang> squatangList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vongquaymayman);
        // Must run before setupData, which writes to the notice TextView this looks up.
        hienthithongbao();
        // btnStart and toolbar must be found before settoolbar and setupData use them.
        wheelView = findViewById(R.id.wheel_view);
        btnStart = findViewById(R.id.btnStart);
        toolbar = findViewById(R.id.toolbar);
        btnDspt = findViewById(R.id.acti_vongquay_dspt);
        //Set Toolbar
        settoolbar();
        //Set Data
        setupData();
        //Danh sach qua trung thuong
        btnDspt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startActi = new Intent(getApplicationContext(),SdanhsachquatangActivity.class);
                startActivity(startActi);
            }
        });
    }

    private void hienthithongbao() {
        thongbao = (TextView) findViewById(R.id.acti_vongquay_thongbao);
    }

    private void settoolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar; enabling home-as-up
        // shows the navigation icon whose click finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Decides today's spin eligibility, then starts loading gifts; the request runs either way, so
     * the wheel is drawn even when the button is hidden.
     */
    private void setupData() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        //ngay bat dau vao menu vongquayMM
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
            // Strict parsing makes malformed stored text throw ParseException instead of rolling
            // over into another date, which sends it to the fallback below.
            sdf.setLenient(false);
            String ngaycodinh = sdf.format(new Date());

            // "unknown" is the default returned when nothing has been saved yet.
            String str = preferences.getString("ngaycodinh", "unknown");
            if (str=="unknown"){
                //lần đầu vào: lưu ngày hiện tại, được quay
                editor.putString("ngaycodinh", ngaycodinh);
                // commit writes synchronously; because today is saved here and in the later
                // branch, reopening the screen the same day takes the hidden-button path even if
                // no spin was made.
                editor.commit();
                btnStart.setVisibility(View.VISIBLE);
                thongbao.setText("Bạn có 1 lượt quay mỗi ngày");
                Log.d("ngaycodinhChuaco", "Thêm ngày cố định: " + preferences.getString("ngaycodinh", "unknown"));
            }else {
                //ngày đã lưu trước hôm nay thì được quay
                boolean truocHomNay;
                try {
                    // Both strings are parsed with the same pattern, so this compares calendar
                    // days: a day saved yesterday gives true, a day saved today gives false.
                    truocHomNay = sdf.parse(str).before(sdf.parse(ngaycodinh));
                } catch (ParseException e) {
                    // When either string fails to parse, a plain string comparison decides
                    // instead.
                    truocHomNay = str.compareTo(ngaycodinh) < 0;
                }
                if(truocHomNay){
                    btnStart.setVisibility(View.VISIBLE);
                    thongbao.setText("Bạn có 1 lượt quay mỗi ngày");
                    editor.putString("ngaycodinh", ngaycodinh);
                    editor.commit();
                   //update lại ngày
                    Log.d("ngaycodinhdaconhohon", "Thêm ngày cố định: " + preferences.getString("ngaycodinh", "unknown"));
                }else{
                   //hiên thi hết lượt quay
                    btnStart.setVisibility(View.GONE);
                    thongbao.setText("Bạn đã hết lượt quay trong ngày !");
                }
                Log.d("ngaycodinh", "Ngày cố định đã có: "+str);
            }

        // Subscribes on the io scheduler and observes on the main thread so accept can touch
        // views; an error only shows its message in a toast and leaves the wheel without an
        // adapter.
        compositeDisposable.add(mService.getSquatang()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Squatang>>() {
                    @Override
                    public void accept(List<Squatang> squatangs) throws Exception {
                     // Appends to the shared list; setupData runs once per onCreate, so the list
                     // holds one response.
                     squatangList.addAll(squatangs);
                        // Wheel listeners and the start button's listener are set only here, so
                        // pressing start before the data arrives does nothing.
                        hienthivongquay();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(VongquaymaymanActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    private void hienthivongquay() {
        // The adapter receives the same list reference the activity holds.
        wheelView.setAdapter(new RouletteAdapter(squatangList, this));

        // The selection listener is empty; prize handling happens in the click listener below.
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectListener() {
            @Override
            public void onWheelItemSelected(WheelView parent, Drawable itemDrawable, int position) {

            }
        });

        wheelView.setOnWheelItemClickListener(new WheelView.OnWheelItemClickListener() {
            @Override
            public void onWheelItemClick(WheelView parent, final int position, boolean isSelected) {
                //chỉ xử lý một lần, khi ô đã được chọn
                if(isSelected && mRunnable == null){
                    if (mRunnable == null) {
                        // The runnable captures position from this first click and reads that
                        // gift's fields from squatangList when it runs.
                        mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Common.currentUser must be set before this runs, since its phone
                                // is sent with the gift.
                                mService.insertDanhsachtrungthuong(Common.currentUser.getPhone(), squatangList.get(position).getTenquatang(),
                                        squatangList.get(position).getNoidungquatang(), squatangList.get(position).getMaquatang(),
                                        squatangList.get(position).getMaloai(), squatangList.get(position).getSotien())
                                        .enqueue(new Callback<String>() {
                                            @Override
                                            public void onResponse(Call<String> call, Response<String> response) {
                                                // A non-success reply is wrapped in HttpException
                                                // and routed to onFailure, so both failure kinds end
                                                // in the same toast.
                                                if (!response.isSuccessful()) {
                                                    onFailure(call, new HttpException(response));
                                                    return;
                                                }
                                                // The dialog appears only after the server accepted
                                                // the insert.
                                                hienthithongbaotrungthuong(position);
                                            }

                                            @Override
                                            public void onFailure(Call<String> call, Throwable t) {
                                                Toast.makeText(VongquaymaymanActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        };
                    }

                    if (mHandler == null) {
                        mHandler = new Handler();
                    }

                    // Posts the insert one second after the click, on the main thread.
                    mHandler.postDelayed(mRunnable, 1000);
                }
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the button and shows the used-up notice before the spin starts, so this
                // screen cannot start a second spin.
                thongbao.setText("Bạn đã hết lượt quay trong ngày !");
                btnStart.setVisibility(View.GONE);
                Random random = new Random();
                int minNumberToReachInOneRound = 5;
                int numberRound = squatangList.size() - minNumberToReachInOneRound;
                // random.nextInt needs a positive bound, so the list must hold at least six gifts.
                // Example with 12 gifts: numberRound is 7, nextInt returns 0 to 6, and index falls
                // in 6 to 12.
                int index = random.nextInt(numberRound) + minNumberToReachInOneRound + 1;
                wheelView.startRoulette(index);
            }
        });
    }

    private void hienthithongbaotrungthuong(int position) {
        // Returns early when the activity is finishing, since the API response can arrive after
        // the user has left the screen.
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(VongquaymaymanActivity.this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because the dialog attaches the view itself through setView.
        View alert_thongbao_vongquay = inflater.inflate(R.layout.alert_tbtrungthuong, null);
        TextView tenptxt = alert_thongbao_vongquay.findViewById(R.id.alert_tbtrungthuong_tenpt);
        Button btnxem = alert_thongbao_vongquay.findViewById(R.id.alert_tbtrungthuong_btnxem);
        tenptxt.setText(squatangList.get(position).getTenquatang());
        builder.setView(alert_thongbao_vongquay);

        // The button opens the gift list screen; the dialog is not dismissed here.
        btnxem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent start = new Intent(getApplicationContext(), SdanhsachquatangActivity.class);
                startActivity(start);
            }
        });

        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Disposes the pending gift-list subscription so accept does not run against a destroyed
        // activity.
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Draws each wheel slot as an ItemDrawable labelled with the gift's getTenquatang value and
     * filled with a color chosen by position.
     */
    private static class RouletteAdapter extends WheelArrayAdapter<Squatang> {
        private List<Squatang> list;
        private Context mContext;

        /**
         * The list passed to super and the one kept here are the same object.
         */
        RouletteAdapter(List<Squatang> list, Context mContext) {
            super(list);
            this.list = list;
            this.mContext = mContext;
        }

        @Override
        public Drawable getDrawable(int position) {
            String name = list.get(position).getTenquatang();
            int color = 0;

            // Colors follow position, not gift data, and some repeat: 0 and 14, 4 and 15, 5 and
            // 12, 6 and 11, 8 and 13.
            if (position == 0) {
                color = mContext.getResources().getColor(R.color.bg_coupon_basic);
            } else if (position == 1) {
                color = mContext.getResources().getColor(R.color.bg_coupon_data);
            } else if (position == 2) {
                color = mContext.getResources().getColor(R.color.bg_coupon_prize);
            } else if (position == 3) {
                color = mContext.getResources().getColor(R.color.bg_coupon_vas);
            } else if (position == 4) {
                color = mContext.getResources().getColor(R.color.bg_coupon_miss);
            } else if (position == 5) {
                color = mContext.getResources().getColor(R.color.blue_grey_900);
            } else if (position == 6) {
                color = mContext.getResources().getColor(R.color.deep_orange_a700);
            } else if (position == 7) {
                color = mContext.getResources().getColor(R.color.green_800);
            } else if (position == 8) {
                color = mContext.getResources().getColor(R.color.cyan_a700);
            } else if (position == 9) {
                color = mContext.getResources().getColor(R.color.light_blue_a700);
            } else if (position == 10) {
                color = mContext.getResources().getColor(R.color.indigo_a700);
            } else if (position == 11) {
                color = mContext.getResources().getColor(R.color.deep_orange_a700);
            } else if (position == 12) {
                color = mContext.getResources().getColor(R.color.blue_grey_900);
            } else if (position == 13) {
                color = mContext.getResources().getColor(R.color.cyan_a700);
            } else if (position == 14) {
                color = mContext.getResources().getColor(R.color.bg_coupon_basic);
            } else if (position == 15) {
                color = mContext.getResources().getColor(R.color.bg_coupon_miss);
            } else {
                color = mContext.getResources().getColor(R.color.purple_a700);
            }

            return new ItemDrawable(mContext, name, color);
        }
    }
}
