/*
 * Base fragment that builds fragments reflectively and keeps their argument Bundle in args once
 * onCreate runs.
 */
package com.altafen.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment基类
 */
public class ExpressBaseFragment extends Fragment
{
    protected Bundle args;

    /**
     * Creates clazz through its no-argument constructor, attaches args and casts unchecked to the
     * caller's T.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T newInstance (Class clazz, Bundle args)
    {
        Fragment fragment = null;

        try
        {
            fragment = (Fragment) clazz.newInstance ();
        } catch (java.lang.InstantiationException e)
        {
            e.printStackTrace ();
        } catch (IllegalAccessException e)
        {
            e.printStackTrace ();
        }
        fragment.setArguments (args);
        return (T) fragment;
    }


    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        // args stays null until this runs, so subclasses read it after super.onCreate.
        args = getArguments ();
    }
}
