/*
 * Base activity that inflates a subclass layout, shows toasts and a reused prompt dialog, and
 * stacks fragments in a container while tracking which one is on top. onCreate calls layoutBefore,
 * inflates layoutId and calls layoutView, in that order. stepFragment hides the shown fragment,
 * adds the next one tagged by its index and keeps crtFrag on the top back-stack entry. The error
 * methods first clear loading through the subclass's loaded, then prompt, and prompt shows nothing
 * once isActive is false.
 */
package app.core.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public abstract class AppActivity extends AppCompatActivity implements AppView {
    private View contentView;
    private FragmentManager fm;
    /**
     * Built on the first prompt and then reused, so later prompts only change its message.
     */
    protected AlertDialog promptDialog;
    /**
     * Fragment last shown by stepFragment; null before the first step and after the back stack
     * empties.
     */
    protected AppFragment crtFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before inflation, so a subclass can act before any view exists.
        layoutBefore();
        contentView = LayoutInflater.from(this).inflate(layoutId(), null);
        setContentView(contentView);
        // Runs after setContentView, so $ can already find the layout's views.
        layoutView();
    }

    protected void layoutBefore(){}

    protected abstract int layoutId();

    protected abstract void layoutView();

    /**
     * Fragment嵌套
     * @param viewId 父布局
     * @param toFrag 子Fragment
     * @param stepAnimations <crtFrag!=null> {<动画> {前进入,前退出,后进入,后退出}
     * @param firstAnimations <crtFrag==null><首次> {<动画> {进入,退出}
     */
    protected void stepFragment(int viewId, AppFragment toFrag, int[] stepAnimations, int[] firstAnimations){
        // The manager and its back-stack listener are set up once, on the first call.
        if (fm == null){
            fm = getSupportFragmentManager();
            // Back pops the transaction, so crtFrag follows the fragment now on top of the stack.
            fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    int count = fm.getBackStackEntryCount();
                    crtFrag = count == 0 ? null
                            : (AppFragment) fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
                }
            });
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (crtFrag != null){
            ft.hide(crtFrag);
        }
        if (crtFrag != null){
            // stepAnimations must hold at least four ids when a fragment is already shown;
            // firstAnimations needs two on the first call.
            ft.setCustomAnimations(stepAnimations[0],stepAnimations[1],
                    stepAnimations[2],stepAnimations[3]);
            ft.hide(crtFrag);
        } else {
            ft.setCustomAnimations(firstAnimations[0],firstAnimations[1]);
        }
        // The tag and the back-stack name are both the index, and the listener looks the fragment
        // up by that name, so two stacked fragments with the same index would share one name.
        ft.add(viewId, toFrag,toFrag.getIndex()+"");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(toFrag.getIndex()+"");
        // Commits even after the state has been saved; such a change may not survive a restore.
        ft.commitAllowingStateLoss();
        // Set at once, because the listener only runs once the transaction executes, so a second
        // call before then still hides this fragment.
        crtFrag = toFrag;
    }

    /**
     * Unchecked cast to the caller's type; a mismatched type fails with ClassCastException at the
     * caller's assignment.
     */
    protected <H extends View> H $(int id) {
        return (H) findViewById(id);
    }

//    ▼++++++++++++++++++++++++++++++Prompt++++++++++++++++++++++++++++++++++
    @Override
    public void prompt(String s) {
        if (isActive()){
            if (promptDialog == null){
                promptDialog = new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        promptDialog.dismiss();
                    }
                }).create();
                promptDialog.setTitle("提示");
            }
            promptDialog.setMessage(s);
            promptDialog.show();
        }
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void networkError(String msg){
        // loaded is left to the subclass; calling it first clears any loading state before the
        // message appears.
        loaded();
        prompt(msg);
    }

    @Override
    public void sessionError(String msg) {
        loaded();
        prompt(msg);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean isActive(){
        // isDestroyed exists only from API 17, so older versions check finishing alone.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
            return !isDestroyed() && !isFinishing();
        } else {
            return !isFinishing();
        }
    }
//    ▲++++++++++++++++++++++++++++++Prompt++++++++++++++++++++++++++++++++++


}
