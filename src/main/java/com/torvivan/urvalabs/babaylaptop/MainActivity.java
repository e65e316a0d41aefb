/*
 * Runs the main learning screen: two top grids of six category icons each, a third grid with the
 * ten items of the chosen category, a large picture, a caption and spoken names. A category tap
 * fills the third grid and records which top grid and which position were picked. An item tap then
 * uses that record to pick the picture, name and sound from the combined tables. The player mr and
 * the delayed-sound handler are shared, so category taps, Help, onStop and back release the player
 * and clear the handler first. Back shows a loaded interstitial ad or a close dialog.
 */
package com.torvivan.urvalabs.babaylaptop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Locale;

public class MainActivity extends Activity  {
    private InterstitialAd interstitialAd;
    /**
     * gv1 and gv2 hold six category icons each; gv3 shows the ten items of whichever category was
     * tapped last.
     */
    GridView gv1,gv2,gv3;
    boolean isColor=true;
    TextToSpeech ttSpeech;
    TextView t1;
    ImageView i1;
    Button b3;
    /**
     * The one player for item sounds. Each place that creates a new one or stops sound releases
     * the previous player first.
     */
    MediaPlayer mr;
    // Holds a third-grid sound until it is due to start.
    Handler handler=new Handler(Looper.getMainLooper());
    PhoneStateListener psl;
    // The exit sound outlives the screen, so it releases itself once it has played.
    MediaPlayer.OnCompletionListener releaseAtEnd=new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };
    int laptopIndex;
    RelativeLayout r1;
    /**
     * position1 and position2 hold the last category tapped in gv1 and gv2; both start at 0.
     */
    int result,position1,position2,ad;
    /**
     * set1 and set2 mark which top grid was tapped last: 1 and 0 for gv1, 0 and 1 for gv2. Only
     * their comparison in addOnGrid3Click matters.
     */
    int set1,set2;
    String closemsg = "Do you want to close application?";

    /**
     * Category icons, parallel by index to grid1 and grid2; for example, position 2 of gv1 shows
     * icon3 with the name "Music Instruments".
     */
    int[] images1 ={
            R.drawable.icon1,R.drawable.icon2,R.drawable.icon3,R.drawable.icon4,
            R.drawable.icon5,R.drawable.icon6};
    int[] images2 ={
            R.drawable.icon7,R.drawable.icon8,R.drawable.icon9,R.drawable.icon10,
            R.drawable.icon11,R.drawable.icon12};




    String[] grid1 ={"Animals","Toys", "Music Instruments", "Vegetables","Numbers","Shapes"};
    String[] grid2 ={"Colors", "Vehicles", "Fruits","Dishes", "Sport Games", "Flowers"};

    int[] img0 ={
            R.drawable.cat,R.drawable.sheep1,R.drawable.cow,R.drawable.dog,
            R.drawable.horse,R.drawable.crocodile,R.drawable.rabit,R.drawable.pig,
            R.drawable.dyanasor,R.drawable.panda};

    int[] img1 ={
            R.drawable.t1,R.drawable.t2,R.drawable.t3,R.drawable.t4, R.drawable.t5,
            R.drawable.t6,R.drawable.t7,R.drawable.t8,R.drawable.t9,
           R.drawable.t10};

    int[] img2 = {
            R.drawable.m1,R.drawable.m2,R.drawable.m3,R.drawable.m4,
            R.drawable.m5,R.drawable.m6,R.drawable.m7,R.drawable.m8,
            R.drawable.m9,R.drawable.m10};

    int[] img3 ={
            R.drawable.veg1,R.drawable.veg2,R.drawable.veg3,R.drawable.veg4,
            R.drawable.veg5,R.drawable.veg6,R.drawable.veg7,R.drawable.veg8,
            R.drawable.veg9,R.drawable.veg10};

    int[] img4 ={
            R.drawable.num1,R.drawable.num2,R.drawable.num3,R.drawable.nim4,
            R.drawable.num5,R.drawable.num6,R.drawable.num7,R.drawable.num8,
            R.drawable.num9,R.drawable.num10};

    int[] img5 ={
            R.drawable.sh1,R.drawable.sh2,R.drawable.sh3,R.drawable.sh4,
            R.drawable.sh5,R.drawable.sh6,R.drawable.sh7,R.drawable.sh8,
            R.drawable.sh9,R.drawable.sh10};

    /**
     * Row i holds the ten item pictures of grid1 category i, which a gv1 tap hands to gv3.
     */
    int[][] grid1Images = {img0,img1, img2, img3, img4,img5};

    int[] img10 ={
            R.drawable.red,R.drawable.green,R.drawable.purple,R.drawable.voilet,
            R.drawable.yellow,R.drawable.maroon,R.drawable.nevyblue,R.drawable.orange,
            R.drawable.gray,R.drawable.royalblue};

    int[] img11 ={//veicals
            R.drawable.vehi6,R.drawable.vehi2,R.drawable.vehi3,R.drawable.vehi4,
            R.drawable.vehi5,R.drawable.vehi1,R.drawable.vehi7,R.drawable.chopper,
            R.drawable.vehi9,R.drawable.vehi10};

    int[] img12 ={
            R.drawable.f1,R.drawable.f2,R.drawable.f3,R.drawable.f4,
            R.drawable.f5,R.drawable.f6,R.drawable.f7,R.drawable.f8,
            R.drawable.f9,R.drawable.f10};

    int[] img13 ={
            R.drawable.d1,R.drawable.d2,R.drawable.d3,R.drawable.d4,
            R.drawable.d5,R.drawable.d6,R.drawable.d7,R.drawable.d8,
            R.drawable.d11,R.drawable.d10};

    int[] img14 = {//games
            R.drawable.g1,R.drawable.g2,R.drawable.g3,R.drawable.g4,
            R.drawable.g5,R.drawable.g6,R.drawable.g7,R.drawable.g8,
            R.drawable.g9,R.drawable.g10};

    int[] img15 ={//flower
            R.drawable.r1,R.drawable.r2,R.drawable.r3,R.drawable.r4,
            R.drawable.r5,R.drawable.r6,R.drawable.r7,R.drawable.r8,
            R.drawable.r9,R.drawable.r10};

    /**
     * Row i holds the ten item pictures of grid2 category i, which a gv2 tap hands to gv3.
     */
    int[][] grid2Images = {img10,img11,img12,img13,img14,img15};
    /**
     * grid1's six categories are rows 0 to 5 and grid2's are rows 6 to 11, in the same order as
     * names, so a gv2 category at position p is read from row p+6.
     */
    int[][] allImages = {
            img0,img1,img2,img3,img4,img5,
            img10,img11,img12,img13,img14,img15};


    String[] animal0 ={
            "Cat","Sheep","Cow","Dog","Horse",
            "Tortoise","Rabbit","Pig","Dinosaur","Panda"};

    String[] toys1 ={"Cycle","Slider","Teddy","Robot","Cube",
    "Jack In The Box","Train","Car","Puppy House","Dall"};

    String[] music2 = {"Drum","Guitar","Lyre","Maraca","Piano",
                "Recorder","Saxophone","Trumpet","Violin","Xylophone"};

    String[] veg3={"Broccoli","Carrot","Cauliflower","Corn","Cucumber",
            "Garlic","Green Peas","Onion","Tomato","Pumpkin"};

    String[] num4={"One","Two","Three","Four","Five",
            "Six","Seven","Eight","Nine","Ten"};

    String[] shapes5={"Heart","Diamond","Triangle","Star","Square",
            "Rectangle","Pentagon","Hexagon","Oval","Circle"};

    String[] color10={"Red","Green","Purple","Violet","Yellow",
            "Maroon","Nevyblue","Orange","Gray","Royal Blue"};

    String[] vehicals11={"Motor Bike","Bus","Car","Digger","Fire Truck",
                        "Ambulance","Plane","Helicopter","Auto Rickshaw","Train"};

    String[] fruits12={"Pineapple","Grapes","Muskmelon","Orange","Pomegranate",
            "Banana","Apple","Kiwi","Watermelon","Custard Apple"};

    String[] dishes13={"Ice Cream","Chocolate","Milk","Pizza","Cake",
                "Burger","Popcorn","Sandwich","Cotton Candy","Coffee"};

    String[] games14={"Carrom","Chess","Shuttle Cock","Basket Ball","Cricket",
                         "Foot Ball","Boxing","Golf","Wrestling","Tennis"};

    String[] flowers15={"Aster","Daisy","Morning Glory","Hibiscus","Lotus"
    ,"Marigold","Rose","Jasmin","Orchid","Lily"};




    /**
     * Animal sounds are indexed by item position, like img0 and animal0.
     */
    int[] anisound ={R.raw.cat_ani,R.raw.sheep_ani,R.raw.cow_ani, R.raw.dog_ani,
                  R.raw.horse_ani,R.raw.duck_ani,R.raw.rabbit_ani,R.raw.pig_ani,
            R.raw.dinosaur_ani,R.raw.teddy_bear_ani
    };

    int[] toysound ={R.raw.stacker_ani,R.raw.blocks_ani,R.raw.teddy_bear_ani, R.raw.robot_ani,
            R.raw.blocks_ani,R.raw.jack_in_the_box_ani,R.raw.train,R.raw.car_ani,
            R.raw.stacker_ani,R.raw.doll_ani
    };

    int[] musicsound ={R.raw.drumsound,R.raw.guitarsound,R.raw.lyresound, R.raw.maracasound,
            R.raw.pianosound,R.raw.recordersound,R.raw.saxophonesound,R.raw.eight,
            R.raw.violinsound,R.raw.xylophonesound
    };

    /**
     * There are only three rows, for grid1 categories 0 to 2; the delayed sound in addOnGrid3Click
     * checks position1 before indexing here.
     */
    int[][] grid1Sounds ={anisound,toysound,musicsound};

    /**
     * Vehicle sounds are indexed by item position and used only when gv2 category 1 is the current
     * one.
     */
    int[] vehisound ={R.raw.bike,R.raw.bus,R.raw.car_ani, R.raw.digger,
            R.raw.firetruck,R.raw.ambulance,R.raw.plane,R.raw.chopper,
            R.raw.auto,R.raw.train
    };

    int laptop1[] = {
            R.drawable.lapi1,
            R.drawable.lapi2,
            R.drawable.lapi3,
            R.drawable.lapi4,
            R.drawable.lapi5,
            R.drawable.lapi1};

    /**
     * Rows follow the same order as allImages, so names[r][i] is the caption for allImages[r][i].
     */
    String[][] names = {
            animal0,toys1,music2,veg3,
            num4,shapes5,color10,vehicals11,
            fruits12,dishes13,games14,flowers15};

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Loading starts here so the ad may be ready by the time back is pressed; onBackPressed
        // shows it only if isAdLoaded reports true.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        // Load the interstitial ad
        interstitialAd.loadAd();
        r1=findViewById(R.id.relative_layout);
        Animation animation=AnimationUtils.loadAnimation(this,R.anim.zoom);
        r1.startAnimation(animation);
        gv1=findViewById(R.id.gridview1);
        ImageAdaptor adaptor=new ImageAdaptor(images1,this);
        gv1.setAdapter(adaptor);
        gv2=findViewById(R.id.gridview2);
        ImageAdaptor adaptor1=new ImageAdaptor(images2,this);
        gv3=findViewById(R.id.gridview3);
        gv2.setAdapter(adaptor1);
        t1=findViewById(R.id.textView);
        i1=findViewById(R.id.imageView);
        b3=findViewById(R.id.button);
        // Before any category tap, gv3 shows the animals; set1=1 and position1 still 0 make item
        // taps read row 0, which is also the animals.
        ImageAdaptor3 adaptor31 =new ImageAdaptor3(img0,this);
        gv3.setAdapter(adaptor31);
        set1=1;
        set2=0;

        // The engine starts asynchronously, and onInit runs later whether or not it succeeded;
        // speak calls made before then are not covered here. The call listener is created and
        // registered only inside onInit.
        ttSpeech=new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status==TextToSpeech.SUCCESS){
                    // result keeps setLanguage's outcome; it stays 0 if the engine failed to
                    // start.
                    result = ttSpeech.setLanguage(Locale.ENGLISH);
                }
                // Pause any playing sound when a call comes in
                TelephonyManager tm=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                psl=new PhoneStateListener(){
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        // Only the ringing state acts. The player is paused, not released, so it
                        // stays in mr for a later release.
                        if (state==TelephonyManager.CALL_STATE_RINGING){
                            if (mr!=null){
                                mr.pause();
                            }

                        }
                    }
                };
                // Because registration happens in onInit, psl stays null until the engine reports
                // back, which is why onDestroy checks it before unregistering.
                tm.listen(psl, PhoneStateListener.LISTEN_CALL_STATE);

            }
        });

        r1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only the press turns the picture, so one tap is one step.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return true;
                }
                // laptopIndex is advanced before use, so the first touch shows laptop1[1]. After
                // index 5 is shown it wraps to 0, so touches cycle through indices 1 to 5.
                laptopIndex++;
                if(isColor)
                { r1.setBackgroundResource(laptop1[laptopIndex]);
                    isColor = false;
                }
                else
                {r1.setBackgroundResource(laptop1[laptopIndex]);
                    isColor = true;
                }
                if(laptopIndex == 5)
                {
                    laptopIndex = 0;
                }



                // Consuming the touch keeps the rest of the gesture coming here.
                return true;
            }
        });
        addOnGrid1Click();
        addOnGrid2Click();
        addOnGrid3Click();
        buttonClick();
    }
    /**
     * Stops the current sound and drops any pending delayed one before Help covers this screen.
     */
    public void  buttonClick(){

        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mr!=null){
                    mr.release();
                    mr=null;
                }
                handler.removeCallbacksAndMessages(null);

                Intent i=new Intent(MainActivity.this,Help.class);
                startActivity(i);
            }
        });
    }

    /**
     * A gv1 tap shows the category icon and name, speaks the name, loads its ten items into gv3,
     * and records gv1 and the position for later item taps.
     */
    public  void addOnGrid1Click(){
        gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Releasing mr and clearing the handler keep a sound from the old category from
                // starting after the switch.
                if (mr != null) {
                    mr.release();
                    mr = null;
                }
                handler.removeCallbacksAndMessages(null);
                i1.setImageResource(images1[position]);
                ImageView imageView=findViewById(R.id.imageView2);
                Animation animation1=AnimationUtils.loadAnimation(MainActivity.this,R.anim.shake_animation);
                imageView.startAnimation(animation1);
                t1.setText(grid1[position]);
                Animation animation=AnimationUtils.loadAnimation(MainActivity.this,R.anim.zoom);
                t1.startAnimation(animation);
                // QUEUE_FLUSH drops any name still being spoken, so the new name is heard at once.
                ttSpeech.speak(grid1[position],TextToSpeech.QUEUE_FLUSH,null);
                i1.setImageResource(images1[position]);
                // grid1Images[position] is the same array as allImages[position], so the cells in
                // gv3 match what item taps will read.
                ImageAdaptor3 adaptor3=new ImageAdaptor3(grid1Images[position],MainActivity.this);
                gv3.setAdapter(adaptor3);
                // Example: tapping "Numbers" at position 4 sets position1=4, and item taps then
                // read img4 and num4.
                set1=1;
                set2=0;
                position1=position;
            }
        });
    }
    /**
     * Handles the second six categories the same way as gv1, and marks gv2 as the grid tapped
     * last.
     */
    public  void addOnGrid2Click(){
        gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mr!=null){
                    mr.release();
                    mr=null;
                }
                handler.removeCallbacksAndMessages(null);

                i1.setImageResource(images1[position]);
                ImageView imageView=findViewById(R.id.imageView2);
                Animation animation1=AnimationUtils.loadAnimation(MainActivity.this,R.anim.shake_animation);
                imageView.startAnimation(animation1);
                t1.setText(grid2[position]);
                Animation animation=AnimationUtils.loadAnimation(MainActivity.this,R.anim.zoom);
                t1.startAnimation(animation);
                ttSpeech.speak(grid2[position],TextToSpeech.QUEUE_FLUSH,null);
                i1.setImageResource(images2[position]);
                // grid2Images[position] is the same array as allImages[position+6], the row that
                // item taps read.
                ImageAdaptor3 adaptor3=new ImageAdaptor3(grid2Images[position],MainActivity.this);
                gv3.setAdapter(adaptor3);
                // Example: tapping "Fruits" at position 2 sets position2=2, and item taps then
                // read allImages[8], which is img12, and names[8], which is fruits12.
                set2=1;
                set1=0;
                position2=position;
            }
        });
    }

    /**
     * Handles item taps. The tapped cell shakes, and set1 and set2 decide whether the item comes
     * from a gv1 or a gv2 category.
     */
    public void addOnGrid3Click(){
        gv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // view is the tapped cell, so this finds that cell's own imageView3 from
                // single_row1.
                ImageView imageView=view.findViewById(R.id.imageView3);
                Animation animation=AnimationUtils.loadAnimation(MainActivity.this,R.anim.shake_animation);
                imageView.startAnimation(animation);

                // True at start and after a gv1 tap; after a gv2 tap set2 is greater than set1.
                if (set1>set2){
                    int[] images=allImages[position1];
                    i1.setImageResource(images[position]);

                    Animation animation1=AnimationUtils.loadAnimation(MainActivity.this,R.anim.eotate_anim);
                    i1.startAnimation(animation1);
                    String[] names1=names[position1];
                    t1.setText(names1[position]);
                    // The caption is read back as the spoken text, so the speech matches the name
                    // shown.
                    ttSpeech.speak(t1.getText().toString(),TextToSpeech.QUEUE_FLUSH,null);
                    // The sound starts about a second after the name is queued for speech. It
                    // waits on the handler, so the screen keeps responding; a top-grid tap, Help,
                    // the back key or leaving drops it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only animals, toys and music instruments have sounds
                            if (position1==0||position1==1||position1==2){
                                // The previous player is released before a new one replaces it in
                                // mr.
                                if (mr!=null){
                                    mr.release();

                                }
                                mr=MediaPlayer.create(MainActivity.this,grid1Sounds[position1][position]);
                                mr.start();
                            }
                        }
                    }, 1000);

                }
                else {
                    // The offset of 6 skips grid1's rows; for example, position2=1 reads
                    // allImages[7], the vehicles.
                    int[] img=allImages[position2+6];
                    i1.setImageResource(img[position]);
                    Animation animation2=AnimationUtils.loadAnimation(MainActivity.this,R.anim.zoom1);
                    i1.startAnimation(animation2);
                    String[] names2=names[position2+6];
                    t1.setText(names2[position]);
                    ttSpeech.speak(t1.getText().toString(),TextToSpeech.QUEUE_FLUSH,null);

                    // Only the vehicles category has sounds in this branch. They start at once,
                    // with no delay, so they begin while the name is being spoken.
                    if (position2==1){
                        // The previous player is released before the new one replaces it.
                        if (mr!=null){
                            mr.release();
                        }
                        mr=MediaPlayer.create(MainActivity.this,vehisound[position]);
                        mr.start();
                    }
                }

            }

        });
    }
    /**
     * Runs when Help opens or the screen is left. The current sound and any queued one stop then.
     */
    @Override
    protected void onStop() {

        if (mr != null) {
            mr.release();
            mr = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

/**
 * Frees the long-lived resources: the player, the call listener (LISTEN_NONE ends its updates),
 * the speech engine and the ad.
 */
@Override
    protected void onDestroy() {
        if (mr!=null){
            mr.release();
        }
        if (psl!=null){
            ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).listen(psl, PhoneStateListener.LISTEN_NONE);
        }
        ttSpeech.shutdown();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Back never calls super, so the screen closes only through Yes in a close dialog. A loaded ad
     * is shown first, and closing it brings up the same dialog.
     */
    @Override
    public void onBackPressed() {
        if (mr!=null) {
            mr.release();
            mr=null;
        }
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }else{
            new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("Baby Laptop")
                    .setMessage(closemsg)
                    .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The exit sound starts and finish() follows at once. It is kept out
                            // of mr, so onStop leaves it playing, and it releases itself at its end.
                            MediaPlayer exit= MediaPlayer.create(MainActivity.this,R.raw.b8);
                            exit.setOnCompletionListener(releaseAtEnd);
                            exit.start();
                            finish();
                        }
                    })

                    .setNegativeButton("No",null)
                    .show();

        }



        // The listener is set on every back press, after show has already been called. Its
        // dismissal callback shows the same close dialog as the branch above.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                new AlertDialog.Builder(MainActivity.this)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle("Baby Laptop")
                        .setMessage(closemsg)
                        .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Follows the same exit path as the first dialog: a self-releasing
                                // sound, then finish.
                                MediaPlayer exit= MediaPlayer.create(MainActivity.this,R.raw.b8);
                                exit.setOnCompletionListener(releaseAtEnd);
                                exit.start();
                                finish();
                            }
                        })

                        .setNegativeButton("No",null)
                        .show();

                // Releases any sound started while the ad was on screen.
                if (mr!=null){
                    mr.release();
                }
            }

            // The remaining callbacks do nothing, so a failed load leaves back showing the dialog.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
    }

}
