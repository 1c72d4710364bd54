/*
 * Keeps one fragment per tab position inside a single container and switches between them by
 * hiding all of them and showing one. A static instance is created on the first getInstance call
 * and reused until onDestroy clears it. Fragments are cached in a map keyed by position and are
 * added to the container only the first time they are shown.
 */
package com.altafen.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

public class FragmentController {

    private static FragmentController controller;

    /**
     * Later calls return the existing controller and ignore both arguments until onDestroy resets
     * the static field.
     */
    public static FragmentController getInstance(FragmentActivity activity, int containerId) {
        if (controller == null) {
            controller = new FragmentController(activity, containerId);
        }
        return controller;
    }

    public static void onDestroy(){
        controller = null;
    }

    private int containerId;
    private FragmentManager fm;
    private Map<Integer,Fragment> fragments;


    private FragmentController(FragmentActivity activity, int containerId){
        this.containerId = containerId;
        fm = activity.getSupportFragmentManager();
        fragments = new HashMap<>();
    }


    public void showFragment(int position){
        // Hiding runs as its own committed transaction before the show transaction begins. For
        // example, showing position 2 after position 0 first hides the cached HomeFragment, then
        // adds a new CourseListFragment and shows it.
        hideFragments();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment;
        if(fragments.containsKey(position)){
            fragment = fragments.get(position);
        }else{
            switch (position){
                case 0:
                    fragments.put(position,new HomeFragment());
                    break;
                case 1:
                    fragments.put(position,new TaskFragment());
                    break;
                case 2:
                    fragments.put(position,new CourseListFragment());
                    break;
                case 3:
                    fragments.put(position,new CommunityFragment());
                    break;
                case 4:
                    fragments.put(position,new LiveFragment());
                    break;
                case 5:
                    fragments.put(position,new MyFragment());
                    break;
                default:
                    break;
            }
            fragment = fragments.get(position);
            // A fragment is added only when it is first created, so each one is attached to the
            // container once; cached fragments are only shown again.
            ft.add(containerId, fragment);
        }
        ft.show(fragment);
        ft.commit();
    }


    public void hideFragments(){
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments.values()) {
            if(fragment!=null) ft.hide(fragment);
        }
        ft.commit();
    }

    public Fragment getFragment(int position){
        return fragments.get(position);
    }

    // Refreshes the fragment at the given position by calling its onResume again.
    public void shuaxin(int position){
        fragments.get(position).onResume();
    }

}
