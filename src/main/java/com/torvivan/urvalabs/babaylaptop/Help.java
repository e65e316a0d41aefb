/*
 * Shows the help layout with a short "help" toast and closes when its back button is pressed,
 * which returns to whichever screen started it; onCreate finds b1 before calling buttonClick
 * because the listener is attached to that button.
 */
package com.torvivan.urvalabs.babaylaptop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class Help extends Activity {
    Button b1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toast.makeText(getApplicationContext(),"help",Toast.LENGTH_SHORT).show();
        b1=findViewById(R.id.back);
        buttonClick();
    }
    public  void  buttonClick(){
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
