/*
 * Collects a star rating, title and body for either a product review or a shop review, chosen by
 * the "danhgia" intent extra, and submits it through AloaliAPI with Retrofit. The rating bar
 * listener keeps the latest star count, and pressing the button checks both text fields, marking
 * each empty one with an error before any request is sent. Once both pass, the matching insert
 * call is enqueued, and either result shows a toast and closes the screen.
 */
package com.talmenex.mypc.aloali.Activity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SdanhgiaSPActivity extends AppCompatActivity implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {

    TextView txtTieude, txtnoidung, txttitle;
    Button btndongy;
    RatingBar ratingBar;

    TextInputLayout textInputLayouttitle, textInputLayoutnoidung;
    /**
     * Whole number of stars; stays 0 if the user never moves the rating bar.
     */
    int sosao;

    /**
     * Review type from the "danhgia" extra: "1" means a product, "2" a shop; it has to parse as an
     * integer or Integer.parseInt throws in onCreate and onClick.
     */
    String loaidanhgia;
    String masp;
    AloaliAPI mService = Common.getAPI();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdanhgia_sp);

        anhxa();
        masp = getIntent().getStringExtra("masp");
        loaidanhgia = getIntent().getStringExtra("danhgia");

            if(Integer.parseInt(loaidanhgia) == 1){
                txtTieude.setText("Đánh giá sản phẩm");
            }
            else if(Integer.parseInt(loaidanhgia) == 2){
                txtTieude.setText("Đánh giá cửa hàng");
            }

        ratingBar.setOnRatingBarChangeListener(this);
        btndongy.setOnClickListener(this);
    }

    private void anhxa() {
        txtTieude = (TextView) findViewById(R.id.acti_danhgia_tieude);
        textInputLayouttitle = (TextInputLayout) findViewById(R.id.acti_danhgia_inputtitle);
        textInputLayoutnoidung = (TextInputLayout) findViewById(R.id.acti_danhgia_input_noidung);
        txtnoidung = (TextView) findViewById(R.id.acti_danhgia_txtnoidung);
        txttitle = (TextView) findViewById(R.id.acti_danhgia_txttitle);
        btndongy = (Button) findViewById(R.id.acti_danhgia_btndongy);
        ratingBar = (RatingBar) findViewById(R.id.acti_danhgia_ratingbar);
    }



    @Override
    public void onRatingChanged(RatingBar simpleRatingBar, float rating, boolean fromUser) {
        // The cast drops the fraction, so a rating of 3.5 is stored as 3.
        sosao = (int) rating;
    }

    @Override
    public void onClick(View view) {
        String tieude = txttitle.getText().toString();
        String noidung = txtnoidung.getText().toString();

        // Both fields are checked before any decision, so the user sees every missing-field error
        // at once; the error-enabled flags then serve as the result of the check.
        if (tieude.trim().length() > 0){
            textInputLayouttitle.setErrorEnabled(false);
            textInputLayouttitle.setError("");
        }
        else{
            textInputLayouttitle.setErrorEnabled(true);
            textInputLayouttitle.setError("Bạn chưa nhập tiêu đề");
        }

        if (noidung.trim().length() > 0 ){
            textInputLayoutnoidung.setErrorEnabled(false);
            textInputLayoutnoidung.setError("");
        }
        else {
            textInputLayoutnoidung.setErrorEnabled(true);
            textInputLayoutnoidung.setError("Bạn chưa nhập nội dung");
        }

        if (!textInputLayouttitle.isErrorEnabled() && !textInputLayoutnoidung.isErrorEnabled()){
            if(Integer.parseInt(loaidanhgia) == 1) {
                // Sends the current user's phone and name, the "masp" extra, the trimmed-checked
                // title and body as typed, and the star count.
                mService.insertDanhgiasp(Common.currentUser.getPhone().toString(), masp, Common.currentUser.getName().toString(), tieude, noidung, sosao).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Non-2xx responses are passed into onFailure so that both kinds of error
                        // share one toast-and-close path.
                        if (!response.isSuccessful()) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        Toast.makeText(getApplicationContext(), " Cảm ơn bạn đã đánh giá sản phẩm này ", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Hãy thử lại sau nhé " + Common.currentUser.getName().toString(), Toast.LENGTH_SHORT).show();
                        // The screen closes on failure too, so the typed review is not kept for
                        // another attempt.
                        finish();
                    }
                });
            }
            else if (Integer.parseInt(loaidanhgia) == 2) {
                // Same arguments as the product branch, with the "masp" extra sent as the id of
                // the item being reviewed.
                mService.insertDanhgiacuahang(Common.currentUser.getPhone().toString(), masp, Common.currentUser.getName().toString(), tieude, noidung, sosao).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (!response.isSuccessful()) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        Toast.makeText(getApplicationContext(), " Cảm ơn bạn đã đánh giá cửa hàng ", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Hãy thử lại sau nhé " + Common.currentUser.getName().toString(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        }
    }
}
