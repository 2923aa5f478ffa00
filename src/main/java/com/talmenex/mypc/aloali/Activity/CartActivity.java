/*
 * Shows the shopping cart, lets the user apply a wallet discount, swipe items away with undo, and
 * place the order on the server. Cart rows come from Common.cartRepository through an RxJava
 * subscription that builds a fresh Cart_Adapter, while totals are read back from the repository
 * with sumPrice(). The field tienthuong and the shared Common.SumPrice carry the chosen discount
 * and the amount to pay: the wallet button, the swipe and undo handlers all rewrite them, and the
 * checkout dialog reads them when the order is sent. Checkout needs Common.currentUser; a
 * successful server reply empties the repository cart and shows a success dialog.
 */
package com.talmenex.mypc.aloali.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Adapter.Cart_Adapter;
import com.talmenex.mypc.aloali.Database.ModelDB.Cart;
import com.talmenex.mypc.aloali.MainActivity;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;
import com.talmenex.mypc.aloali.Until.RecyclerItemTouchHelper;
import com.talmenex.mypc.aloali.Until.RecyclerItemTouchHelperListener;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CartActivity extends AppCompatActivity implements RecyclerItemTouchHelperListener{
    Button btn_thanhtoan,btn_tt_muahang;
    AloaliAPI mService;
    RecyclerView recyclerViewCart;
    /**
     * Holds the same list that was handed to the adapter, so onSwiped can map an adapter position
     * back to the Cart row being removed; it is replaced on every load.
     */
    List<Cart> cartList = new ArrayList<>();
    /**
     * Collects the repository subscriptions so onStop and onDestroy can cancel them together.
     */
    CompositeDisposable compositeDisposable;
    Toolbar toolbarCart;
    Cart_Adapter cart_adapter;
    RelativeLayout rootLayout_giohang;
    TextView textViewtongtien,txtWallet;
    LinearLayout linearLayouthienthiWallet;
    /**
     * Discount in VND that the wallet button has applied to the current total; it is sent with the
     * order and reset to 0 whenever the cart contents change.
     */
    int tienthuong=0;
    Button btn_wallet;
    boolean kiemtra = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Views must be bound before the toolbar setup and the listener code below use them, and
        // setContentView must run before this lookup.
        anhxa();
        ActiontoolbarGiohang();

        // Created before loadCartList, which adds its subscription to this container.
        compositeDisposable = new CompositeDisposable();

        mService = Common.getAPI();

        // Starts the payable total at the undiscounted cart sum; the wallet button later lowers it
        // by the discount.
        Common.SumPrice = Common.cartRepository.sumPrice();

        recyclerViewCart = (RecyclerView)findViewById(R.id.acti_cart_recyclerviewSP);
        recyclerViewCart.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCart.setHasFixedSize(true);

        // No drag directions and only LEFT swipes, so swiping a row to the left is what triggers
        // onSwiped below.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0,
               ItemTouchHelper.LEFT,this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerViewCart);
        loadCartList();
        /*Cap nhat lai tong tien tren man hinh chi tiet*/
        String formula = new DecimalFormat("###,###,###").format(Common.cartRepository.sumPrice());
        textViewtongtien.setText(formula+" VND");
        /*Phan nay kiem tra tien thuong hien tai*/
        if (Common.currentTienthuong != null){
            if (Common.currentTienthuong.getWallet()>0){
                if (Common.cartRepository.sumPrice()>50000) {
                    linearLayouthienthiWallet.setVisibility(View.VISIBLE);
                    btn_wallet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Discount rule: 3000 VND for each full 200000 of the sum, with a
                            // floor of 3000, then capped by the wallet balance. Example: sum
                            // 450000 gives 450000 / 200000 = 2, times 3000 = 6000; with a balance
                            // of 5000 the 6000 is not below it, so tienthuong becomes 5000. A sum
                            // of 120000 falls in the else branch and gets 3000.
                            int giamgia = (int) (Common.cartRepository.sumPrice() / 200000);
                            if (Common.cartRepository.sumPrice() >= 200000) {
                                giamgia = giamgia * 3000;
                            } else
                                giamgia = 3000;
                            if (giamgia < Common.currentTienthuong.getWallet()) {
                                tienthuong = giamgia;
                            } else
                                tienthuong = Common.currentTienthuong.getWallet();
                            txtWallet.setText(" Bạn được giảm: " + tienthuong + "VND");
                            // Subtracts from the repository sum rather than from Common.SumPrice,
                            // so pressing the button again recomputes the same value instead of
                            // discounting twice.
                            Common.SumPrice = Common.cartRepository.sumPrice() - tienthuong;
                            String formatlai = new DecimalFormat("###,###,###").format(Common.SumPrice);
                            textViewtongtien.setText(formatlai + " VND");
                        }
                    });
                }
                else {
                    linearLayouthienthiWallet.setVisibility(View.GONE);
                }
            }
            else {
                linearLayouthienthiWallet.setVisibility(View.GONE);
            }
        }
        else
            linearLayouthienthiWallet.setVisibility(View.GONE);
        /*Thanh toan don hang*/
        btn_thanhtoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thanhtoandonhang();
            }
        });

        /*Khi khach hang vao dat them mon an khac*/
        btn_tt_muahang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user to AAAActivity to add more items; this activity stays on the back
                // stack.
                Intent goingDatThemMon = new Intent(getApplicationContext(),AAAActivity.class);
                startActivity(goingDatThemMon);
            }
        });
    }
    /**
     * Opens the checkout dialog for a signed-in user, or a prompt to sign in when
     * Common.currentUser is null.
     */
    private void thanhtoandonhang(){
        /*Thanh toan hien ra hop thoai*/
        if (Common.currentUser != null){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(CartActivity.this);
            alertDialog.setTitle("Thanh toán đơn hàng");

            View view = LayoutInflater.from(this).inflate(R.layout.alert_thanhtoandonhang,null);
            final EditText edtComment = (EditText) view.findViewById(R.id.alert_ttdh_comment);
            final EditText edtNewAddress = (EditText) view.findViewById(R.id.alert_ttdh_newadress);
            final EditText edtCoupon = (EditText) view.findViewById(R.id.alert_ttdh_coupon);
            final RadioButton rdi_Useraddress = (RadioButton) view.findViewById(R.id.alert_ttdh_rdi_useradress);
            final RadioButton rdi_Otheraddress = (RadioButton) view.findViewById(R.id.alert_ttdh_rdi_ortheradress);
            TextView txtTongtien = (TextView) view.findViewById(R.id.alert_tongtien);
            // Shows Common.SumPrice, which already includes any wallet discount applied on this
            // screen.
            String formula = new DecimalFormat("###,###,###").format(Common.SumPrice);
            txtTongtien.setText(formula+" VND");

            // The two radio listeners only toggle whether the new-address field can be edited; the
            // address is actually chosen when the positive button is pressed.
            rdi_Otheraddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        edtNewAddress.setEnabled(true);
                    }
                }
            });

            rdi_Useraddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        edtNewAddress.setEnabled(false);
                    }
                }
            });

            alertDialog.setView(view);
            alertDialog.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                    final String comment = edtComment.getText().toString();
                    final String coupon = edtCoupon.getText().toString();
                    // Address comes from the profile if that radio is checked, from the typed
                    // field if the other one is, and is empty when neither is checked; an empty
                    // address stops the order and shows a toast.
                    final String address ;
                    if (rdi_Useraddress.isChecked())
                        address = Common.currentUser.getAddress();
                    else if (rdi_Otheraddress.isChecked())
                        address = edtNewAddress.getText().toString();
                    else
                        address = "";

                    // take(1) reads the current cart contents once, so this checkout subscription
                    // ends after one list instead of staying attached to the repository.
                    compositeDisposable.add(Common.cartRepository.getCartItem().take(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<List<Cart>>() {
                                @Override
                                public void accept(List<Cart> carts) throws Exception {
                                    if (!TextUtils.isEmpty(address)){
                                        // Sends the discounted total, the cart rows, the typed
                                        // comment and coupon, the chosen address and the applied
                                        // wallet discount.
                                        sendDonhangtoServer(Common.SumPrice,carts,comment,address,tienthuong,coupon);
                                    }
                                    else {
                                        Toast.makeText(CartActivity.this, "Lỗi", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }));
                }
            });
            alertDialog.show();
        }
        else {
            // Without a signed-in user the dialog offers to go to MainActivity; accepting also
            // finishes this activity.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(CartActivity.this);
            alertDialog.setTitle("Bạn chưa đăng nhập tài khoản");
            alertDialog.setMessage("Vui lòng đăng nhập hoặc đăng ký tài khoản để thanh toán");
            alertDialog.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    startActivity(new Intent(CartActivity.this,MainActivity.class));
                    finish();
                }
            });
            alertDialog.show();
        }
    }
    /**
     * Posts the order through the API. An empty cart list does nothing at all, so no request is
     * made and no message is shown.
     */
    private void sendDonhangtoServer(long sumPrice, List<Cart> carts, String comment, String address,int tien,String coupon) {
        if (carts.size()>0){
            // The whole cart list is serialized with Gson into one JSON string and sent as the
            // order detail field.
            String orderDetail = new Gson().toJson(carts);
            mService.insertChitietdonhang(sumPrice,
                    Common.currentUser.getPhone(),address,comment,orderDetail,tien,coupon).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A reply with a non-2xx status is routed to onFailure as an HttpException, so
                    // server errors and network errors share the same toast.
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // The local cart is emptied only after the server accepted the order, so a
                    // failed request leaves the items in place for another try.
                    Common.cartRepository.emptyCart();
                    hienthithongbaothanhtoanthanhcong();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Toast.makeText(CartActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Builds the order-placed dialog from a custom layout whose two buttons start activities; the
     * dialog itself is not dismissed by either button.
     */
    private void hienthithongbaothanhtoanthanhcong(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CartActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_thanhtoanthanhcong,null);
        Button btn_exit = (Button) view.findViewById(R.id.alert_ttthanhcong_btnexit);
        Button btn_xemdh = (Button) view.findViewById(R.id.alert_ttthanhcong_btnxemdh);

        alertDialog.setView(view);

        btn_xemdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SDonhangActivity so the user can view their orders.
                Intent gotoSdh = new Intent(getApplicationContext(),SDonhangActivity.class);
                startActivity(gotoSdh);
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to AAAActivity to keep shopping.
                Intent backMain = new Intent(getApplicationContext(),AAAActivity.class);
                startActivity(backMain);

            }
        });
        alertDialog.show();
    }
    /**
     * Binds the layout's views to fields; it must run after setContentView, and every later
     * reference to these views depends on it.
     */
    private void anhxa(){
        toolbarCart = (Toolbar)findViewById(R.id.acti_cart_toolbar);
        rootLayout_giohang = (RelativeLayout)findViewById(R.id.rootLayout_GioHang);

        btn_thanhtoan = (Button)findViewById(R.id.acti_cart_buttonThanhtoan);
        btn_tt_muahang = (Button)findViewById(R.id.acti_cart_buttonTtMuahang);

        textViewtongtien = (TextView) findViewById(R.id.acti_cart_textTongtien);
        txtWallet = (TextView)findViewById(R.id.acti_cart_txtwallet);
        btn_wallet = (Button) findViewById(R.id.acti_cart_buttonwallet);
        linearLayouthienthiWallet = (LinearLayout)findViewById(R.id.acti_cart_lnhienthitienthuong);
    }
    /**
     * Installs the toolbar as the action bar and makes its up arrow finish this activity,
     * returning to the previous screen.
     */
    private void ActiontoolbarGiohang(){
        setSupportActionBar(toolbarCart);
        // Relies on setSupportActionBar above having installed a non-null action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarCart.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Subscribes to the repository cart on an IO thread and delivers each list on the main thread,
     * where displayCartList replaces the adapter.
     */
    private void loadCartList(){
        compositeDisposable.add(Common.cartRepository.getCartItem()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<List<Cart>>() {
            @Override
            public void accept(List<Cart> carts) throws Exception {
                // A new adapter is built for each delivered list rather than updating the existing
                // one.
                displayCartList(carts);
            }
        }));
    }
    /**
     * Keeps cartList and the adapter on the same list object so positions used in onSwiped match
     * what is on screen.
     */
    private void displayCartList(List<Cart> carts){
        cartList = carts;
        cart_adapter = new Cart_Adapter(this,carts);
        recyclerViewCart.setAdapter(cart_adapter);
    }
    /**
     * Deletes the swiped row from both the adapter and the repository, recomputes the wallet panel
     * and total for the smaller cart, and offers a Snackbar undo that puts the row back at its old
     * position.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof Cart_Adapter.CartViewHolder){
            // The row and its position are read before removeItem, because after removal that
            // position points to a different row or to none.
            String name = cartList.get(viewHolder.getAdapterPosition()).name;
            final Cart deleteItem = cartList.get(viewHolder.getAdapterPosition());
            final int deleteIndex = viewHolder.getAdapterPosition();

            cart_adapter.removeItem(deleteIndex);
            Common.cartRepository.deleteCartItem(deleteItem);
            // Any discount applied earlier is dropped, because it was computed from the old sum
            // and the user must press the wallet button again.
            tienthuong = 0;

            if (Common.currentTienthuong != null){
                if (Common.currentTienthuong.getWallet()>0){
                    // Same thresholds as in onCreate, checked against the sum after deletion; e.g.
                    // removing a 30000 item from a 70000 cart leaves 40000, which hides the panel.
                    if (Common.cartRepository.sumPrice()>50000) {
                        linearLayouthienthiWallet.setVisibility(View.VISIBLE);
                        btn_wallet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int giamgia = (int) (Common.cartRepository.sumPrice() / 200000);
                                if (Common.cartRepository.sumPrice() >= 200000) {
                                    giamgia = giamgia * 3000;
                                } else
                                    giamgia = 3000;
                                if (giamgia < Common.currentTienthuong.getWallet()) {
                                    tienthuong = giamgia;
                                } else
                                    tienthuong = Common.currentTienthuong.getWallet();
                                txtWallet.setText(" Bạn được giảm: " + tienthuong + "VND");
                                Common.SumPrice = Common.cartRepository.sumPrice() - tienthuong;
                                String formatlai = new DecimalFormat("###,###,###").format(Common.SumPrice);
                                textViewtongtien.setText(formatlai + " VND");
                            }
                        });
                        // Whatever branch runs, the displayed total and Common.SumPrice are reset
                        // to the plain cart sum without discount.
                        String formatlai = new DecimalFormat("###,###,###").format(Common.cartRepository.sumPrice());
                        Common.SumPrice = Common.cartRepository.sumPrice();
                        textViewtongtien.setText(formatlai + " VND");
                    }
                    else {
                        linearLayouthienthiWallet.setVisibility(View.GONE);
                        String formatlai = new DecimalFormat("###,###,###").format(Common.cartRepository.sumPrice());
                        Common.SumPrice = Common.cartRepository.sumPrice();
                        textViewtongtien.setText(formatlai + " VND");
                    }
                }
                else {
                    linearLayouthienthiWallet.setVisibility(View.GONE);
                    String formatlai = new DecimalFormat("###,###,###").format(Common.cartRepository.sumPrice());
                    Common.SumPrice = Common.cartRepository.sumPrice();
                    textViewtongtien.setText(formatlai + " VND");
                }
            }
            else {
                linearLayouthienthiWallet.setVisibility(View.GONE);
                String formatlai = new DecimalFormat("###,###,###").format(Common.cartRepository.sumPrice());
                Common.SumPrice = Common.cartRepository.sumPrice();
                textViewtongtien.setText(formatlai + " VND");
            }

            // The message starts with the removed item's name; the action below undoes the
            // removal.
            Snackbar snackbar = Snackbar.make(rootLayout_giohang,new StringBuilder(name).append(" đã xóa khỏi giỏ hàng").toString(),
                    Snackbar.LENGTH_LONG);
            snackbar.setAction("Quay lại", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Undo puts the same Cart object back into the adapter at its old index and
                    // reinserts it in the repository, then recomputes the total.
                    cart_adapter.restoreItem(deleteItem,deleteIndex);
                    Common.cartRepository.insertToCart(deleteItem);
                    // As on deletion, the discount goes back to 0 because the sum changed again.
                    tienthuong = 0;
                    if (Common.currentTienthuong != null){
                        if (Common.currentTienthuong.getWallet()>0) {
                            // Against the restored sum; e.g. 40000 + 30000 = 70000 crosses 50000
                            // again, so the panel reappears.
                            if (Common.cartRepository.sumPrice() > 50000) {
                                String formatlai = new DecimalFormat("###,###,###").format(Common.cartRepository.sumPrice());
                                Common.SumPrice = Common.cartRepository.sumPrice();
                                textViewtongtien.setText(formatlai + " VND");
                                linearLayouthienthiWallet.setVisibility(View.VISIBLE);
                                btn_wallet.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Same discount rule as the wallet button in onCreate,
                                        // evaluated on the sum at click time.
                                        int giamgia = (int) (Common.cartRepository.sumPrice() / 200000);
                                        if (Common.cartRepository.sumPrice() >= 200000) {
                                            giamgia = giamgia * 3000;
                                        } else
                                            giamgia = 3000;
                                        if (giamgia < Common.currentTienthuong.getWallet() ) {
                                            tienthuong = giamgia;
                                        } else
                                            tienthuong = Common.currentTienthuong.getWallet();
                                        txtWallet.setText(" Bạn được giảm: " + tienthuong + "VND");
                                        Common.SumPrice = Common.cartRepository.sumPrice() - tienthuong;
                                        String formatlai = new DecimalFormat("###,###,###").format(Common.SumPrice);
                                        textViewtongtien.setText(formatlai + " VND");
                                    }
                                });

                            }
                            else {
                                linearLayouthienthiWallet.setVisibility(View.GONE);
                                String formatlai = new DecimalFormat("###,###,###").format(Common.cartRepository.sumPrice());
                                Common.SumPrice = Common.cartRepository.sumPrice();
                                textViewtongtien.setText(formatlai + " VND");
                            }
                        }
                        else {
                            linearLayouthienthiWallet.setVisibility(View.GONE);
                            String formatlai = new DecimalFormat("###,###,###").format(Common.cartRepository.sumPrice());
                            Common.SumPrice = Common.cartRepository.sumPrice();
                            textViewtongtien.setText(formatlai + " VND");
                        }
                    }
                    else {
                        linearLayouthienthiWallet.setVisibility(View.GONE);
                        String formatlai = new DecimalFormat("###,###,###").format(Common.cartRepository.sumPrice());
                        Common.SumPrice = Common.cartRepository.sumPrice();
                        textViewtongtien.setText(formatlai + " VND");
                    }
                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any subscriptions still open when the activity is destroyed.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Stopping cancels the cart subscription as well, so the list is not updated while the
        // screen is hidden; onResume subscribes again.
        compositeDisposable.clear();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart each time the screen returns, picking up changes made in other
        // activities, such as items added from AAAActivity.
        loadCartList();
    }
}
