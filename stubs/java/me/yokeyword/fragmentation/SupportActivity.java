// Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportActivity (library not served by
// Maven Central). The app only extends it as an AppCompatActivity and calls none of its fragment
// stack methods, so it adds nothing to AppCompatActivity.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
