/*
 * Base fragment that inflates a subclass layout and forwards its loading, prompt, toast and error
 * calls to the host AppActivity. onAttach takes the host as activity and as fragCall when it is of
 * that type. Views are inflated in onCreateView and layoutView runs in onActivityCreated, after
 * they exist. Calls made while isActive is false are dropped.
 */
package app.core.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.interfac.FragCall;

public abstract class AppFragment extends Fragment implements AppView {
    protected AppActivity activity;
    protected FragCall fragCall;
    private View contentView;
    /**
     * AppActivity.stepFragment uses this as the fragment's tag and back-stack name, and its
     * listener finds the fragment by it.
     */
    protected int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not an AppActivity leaves activity null, so isActive stays false and
        // every forwarded call is ignored.
        if (context instanceof AppActivity){
            activity = (AppActivity) context;
        }

        if (context instanceof FragCall){
            fragCall = (FragCall) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(layoutId(),container,false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutView();
    }

    protected abstract int layoutId();

    protected abstract void layoutView();

    /**
     * Works only after onCreateView has set contentView; before that the lookup throws
     * NullPointerException.
     */
    protected <H extends View> H $(int id){
        return (H) contentView.findViewById(id);
    }

//    ▼++++++++++++++++++++++++++++++++++++activity++++++++++++++++++++++++++++++++++++
    @Override
    public void loading() {
        if (isActive()){
            activity.loading();
        }
    }

    @Override
    public void loaded() {
        if (isActive()){
            activity.loaded();
        }
    }

    @Override
    public void prompt(String s) {
        if (isActive()){
            activity.prompt(s);
        }
    }

    @Override
    public void toast(String msg) {
        if (isActive()){
            activity.toast(msg);
        }
    }

    @Override
    public void networkError(String msg) {
        if (isActive()){
            activity.networkError(msg);
        }
    }

    @Override
    public void sessionError(String msg) {
        if (isActive()){
            activity.sessionError(msg);
        }
    }

    @Override
    public boolean isActive() {
        if (activity != null && activity.isActive()){
            return true;
        } else {
            return false;
        }
    }
//    ▲++++++++++++++++++++++++++++++++++++activity++++++++++++++++++++++++++++++++++++


}
