/*
 * Stand-in for android.support.v4.app.Fragment (Android support library): the platform's
 * android.app.Fragment (Host) is what the activity holds; it hands each lifecycle call on here.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    /**
     * Every support fragment here is carried by a platform android.app.Fragment that gets the
     * lifecycle calls and forwards them, whereas the support library drives its fragments from its
     * own FragmentManager.
     */
    Host host = new Host(this);

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        host.setArguments(args);
    }

    public Bundle getArguments() {
        return host.getArguments();
    }

    public FragmentActivity getActivity() {
        return (FragmentActivity) host.getActivity();
    }

    public Context getContext() {
        return host.getActivity();
    }

    public Resources getResources() {
        return host.getResources();
    }

    public FragmentManager getFragmentManager() {
        return host.getFragmentManager() == null ? null : FragmentManager.of(host.getFragmentManager());
    }

    public FragmentManager getChildFragmentManager() {
        return FragmentManager.of(host.getChildFragmentManager());
    }

    public Fragment getParentFragment() {
        return FragmentManager.owner(host.getParentFragment());
    }

    public boolean isVisible() {
        return host.isVisible();
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        host.requestPermissions(permissions, requestCode);
    }

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    /** The platform fragment that carries a support fragment. */
    public static class Host extends android.app.Fragment {
        private static final String OWNER = "android.support.v4.app.Fragment.owner";
        Fragment owner;

        public Host() {
        }

        Host(Fragment owner) {
            this.owner = owner;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            if (owner != null) {
                owner.onAttach(activity);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) { // re-made by the platform after the activity was recreated
                try {
                    // Rebuilding needs the class name saved in onSaveInstanceState and a public
                    // no-argument constructor; a failure becomes an IllegalStateException, not the
                    // support library's Fragment.InstantiationException.
                    owner = (Fragment) Class.forName(savedInstanceState.getString(OWNER)).newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                owner.host = this;
                owner.onAttach(getActivity());
            }
            owner.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return owner.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            owner.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            owner.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            owner.onResume();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            owner.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            owner.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString(OWNER, owner.getClass().getName());
        }

        @Override
        public void onPause() {
            super.onPause();
            owner.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            owner.onStop();
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            owner.onLowMemory();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            owner.onDestroy();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            owner.onDetach();
        }
    }
}
