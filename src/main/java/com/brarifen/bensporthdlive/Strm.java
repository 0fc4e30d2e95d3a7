/*
 * Shows a grid of 21 image tiles whose pictures come from the Firebase Realtime Database node
 * "Images" and are drawn with Glide, above a banner ad. onCreate binds the tiles and makes this
 * activity their single click handler. onStart attaches a value listener through Channels, and
 * onStop detaches it, so images load only while the screen is started. Each data change maps keys
 * app1_img1 through app1_img21 onto tiles t1 through t21 in order. A tile click calls showAd, then
 * shows the same short toast when checkConnection returns true, then calls loadAd; these methods
 * come from FetchData.
 */
package com.brarifen.bensporthdlive;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

/**
 * Relies on FetchData for checkConnection, createAd, showAd and loadAd, none of which is declared
 * here, and acts as the click listener for its own tiles.
 */
public class Strm  extends FetchData implements View.OnClickListener {

    /**
     * Tiles t1 to t21 match layout ids tv1 to tv21 and database keys app1_img1 to app1_img21 by
     * their shared number, so adding a tile means extending all three series plus a case in
     * onClick.
     */
    ImageView t1,t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14, t15, t16, t17, t18, t19,  t20, t21;
    public FirebaseDatabase mDatabase;
    public DatabaseReference mReference;
    /**
     * All three are reassigned on every call to Channels, so onStop always removes the listener
     * added by the most recent onStart.
     */
    public ValueEventListener mListener;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or those lookups return null
        // and the setOnClickListener calls throw.
        setContentView(R.layout.strm);

        // The banner is requested once per creation of the activity, not again on each onStart.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        t1 = findViewById(R.id.tv1);
        t2 = findViewById(R.id.tv2);
        t3 = findViewById(R.id.tv3);
        t4 = findViewById(R.id.tv4);
        t5 = findViewById(R.id.tv5);

        t6 = findViewById(R.id.tv6);
        t7 = findViewById(R.id.tv7);
        t8 = findViewById(R.id.tv8);
        t9 = findViewById(R.id.tv9);
        t10 = findViewById(R.id.tv10);

        t11 = findViewById(R.id.tv11);
        t12 = findViewById(R.id.tv12);
        t13 = findViewById(R.id.tv13);
        t14 = findViewById(R.id.tv14);
        t15 = findViewById(R.id.tv15);

        t16 = findViewById(R.id.tv16);
        t17 = findViewById(R.id.tv17);
        t18 = findViewById(R.id.tv18);
        t19 = findViewById(R.id.tv19);
        t20 = findViewById(R.id.tv20);

        t21 = findViewById(R.id.tv21);


        // One listener serves all 21 tiles, and onClick tells them apart by view id.
        t1.setOnClickListener(this);
        t2.setOnClickListener(this);
        t3.setOnClickListener(this);
        t4.setOnClickListener(this);
        t5.setOnClickListener(this);
        t6.setOnClickListener(this);
        t7.setOnClickListener(this);
        t8.setOnClickListener(this);
        t9.setOnClickListener(this);
        t10.setOnClickListener(this);
        t11.setOnClickListener(this);
        t12.setOnClickListener(this);
        t13.setOnClickListener(this);
        t14.setOnClickListener(this);
        t15.setOnClickListener(this);
        t16.setOnClickListener(this);
        t17.setOnClickListener(this);
        t18.setOnClickListener(this);
        t19.setOnClickListener(this);
        t20.setOnClickListener(this);
        t21.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The boolean that checkConnection returns is discarded here; only onClick branches on it.
        checkConnection();
        // Channels has to run on every start because onStop removes its listener, so each call
        // here pairs with exactly one removal there.
        Channels();
        createAd();
    }

    /** Removes the listener that onStart added, so each return to the screen keeps only one. */
    @Override
    public void onStop() {
        super.onStop();
        mReference.removeEventListener(mListener);
    }

    private void Channels(){

        mDatabase = FirebaseDatabase.getInstance();
        mReference = mDatabase.getReference("Images");
        // addValueEventListener returns the listener it was given, so mListener is the same object
        // that onStop removes. The callback runs once with the node's current value after
        // attaching and again after each change, so the tiles refresh live while the screen is
        // started.
        mListener = mReference.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The anonymous subclass keeps the Map<String, String> type past erasure, which a
                // plain class literal cannot express, so Firebase can build a map with String
                // values.
                GenericTypeIndicator<Map<String, String>> objectsGTypeInd = new GenericTypeIndicator<Map<String, String>>() {};
                // If the "Images" node does not exist, the result is null, and the check below
                // skips every load.
                Map<String, String> objectHashMap = dataSnapshot.getValue(objectsGTypeInd);


                // Firebase callbacks can arrive after the activity has begun finishing, and
                // Glide.with on a destroyed activity throws, so image loads are skipped then, as
                // they are when the "Images" node is absent and the map is null.
                if (objectHashMap != null && !Strm.this.isFinishing()) {
                    // A key that is absent from the map yields null for that tile only, because
                    // each key is read on its own. For example, with only app1_img1 present, key1
                    // holds its URL and key2 through key21 are null.
                    String key1 = objectHashMap.get("app1_img1");
                    String key2 = objectHashMap.get("app1_img2");
                    String key3 = objectHashMap.get("app1_img3");
                    String key4 = objectHashMap.get("app1_img4");
                    String key5 = objectHashMap.get("app1_img5");
                    String key6 = objectHashMap.get("app1_img6");
                    String key7 = objectHashMap.get("app1_img7");
                    String key8 = objectHashMap.get("app1_img8");
                    String key9 = objectHashMap.get("app1_img9");
                    String key10 = objectHashMap.get("app1_img10");

                    String key11 = objectHashMap.get("app1_img11");
                    String key12 = objectHashMap.get("app1_img12");
                    String key13 = objectHashMap.get("app1_img13");
                    String key14 = objectHashMap.get("app1_img14");
                    String key15 = objectHashMap.get("app1_img15");

                    String key16 = objectHashMap.get("app1_img16");
                    String key17 = objectHashMap.get("app1_img17");
                    String key18 = objectHashMap.get("app1_img18");
                    String key19 = objectHashMap.get("app1_img19");
                    String key20 = objectHashMap.get("app1_img20");

                    String key21 = objectHashMap.get("app1_img21");


                    try {
                        // Glide.with(activity) ties each request to this activity's lifecycle, so
                        // a pending load pauses when the activity stops and is cleared when it is
                        // destroyed. Every data change issues a fresh request for all 21 tiles.
                        Glide.with(Strm.this).load(key1).into(t1);
                        Glide.with(Strm.this).load(key2).into(t2);
                        Glide.with(Strm.this).load(key3).into(t3);
                        Glide.with(Strm.this).load(key4).into(t4);
                        Glide.with(Strm.this).load(key5).into(t5);
                        Glide.with(Strm.this).load(key6).into(t6);
                        Glide.with(Strm.this).load(key7).into(t7);
                        Glide.with(Strm.this).load(key8).into(t8);
                        Glide.with(Strm.this).load(key9).into(t9);
                        Glide.with(Strm.this).load(key10).into(t10);

                        Glide.with(Strm.this).load(key11).into(t11);
                        Glide.with(Strm.this).load(key12).into(t12);
                        Glide.with(Strm.this).load(key13).into(t13);
                        Glide.with(Strm.this).load(key14).into(t14);
                        Glide.with(Strm.this).load(key15).into(t15);
                        Glide.with(Strm.this).load(key16).into(t16);
                        Glide.with(Strm.this).load(key17).into(t17);
                        Glide.with(Strm.this).load(key18).into(t18);
                        Glide.with(Strm.this).load(key19).into(t19);
                        Glide.with(Strm.this).load(key20).into(t20);

                        Glide.with(Strm.this).load(key21).into(t21);

                    } catch (Exception e) {
                    }
                }
            }



            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });


    }


    @Override
    public void onClick(View v) {

        // showAd runs before the id is checked, so it fires for every tile click, including clicks
        // where no toast follows.
        showAd();


        // All 21 cases currently do the same thing, so the id only decides which identical branch
        // runs. A tile whose id has no case gets just the two ad calls.
        switch (v.getId())
        {

            case R.id.tv1:

               // When checkConnection returns false, nothing is shown for this tile; a true result
               // shows the toast. The ad calls before and after the switch run either way.
               if(checkConnection()==false){
               } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

               }
                break;

            case R.id.tv2:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv3:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv4:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv5:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv6:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv7:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv8:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv9:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv10:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv11:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv12:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv13:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv14:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv15:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv16:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv17:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv18:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv19:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv20:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv21:

                if(checkConnection()==false){
                } else {

                    Toast.makeText(this, "القناة غير مفعلة", Toast.LENGTH_SHORT).show();

                }
                break;

        }

        // loadAd runs after the switch on every click, so each click calls showAd first and loadAd
        // last, whatever checkConnection returned.
        loadAd();


    }


}
