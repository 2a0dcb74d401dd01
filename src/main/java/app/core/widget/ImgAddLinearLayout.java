/*
 * Shows a horizontally scrolling row of picture thumbnails ending in an add button; a tap on the
 * button names a new file by the time and starts the camera into it. One init overload must run
 * first to create the button, then refresh is called once the camera returns, which records the
 * pending file, adds a thumbnail for it and hands both to an OnDisplay to draw. The files list and
 * the row's image views share indices, with the button kept last, and the button is dropped once
 * ten thumbnails are shown. Tapping a thumbnail opens the given activity class with every path and
 * the tapped index; a long press offers to delete it.
 */
package app.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.utils.CameraUtils;
import app.core.utils.DensityUtils;
import app.core.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImgAddLinearLayout extends HorizontalScrollView {
    /**
     * Request code under which the camera result returns to the activity or fragment given to
     * init.
     */
    public static final int REQUEST_TAKEPHOTO = 0x1;
    private int imgSize, imgMargin;
    private LinearLayout img_ll;
    private ImageView img_add;
    private List<File> files = new ArrayList<>();
    /**
     * File made for the latest camera launch; refresh appends it to files, so until then it is the
     * shot waiting to be recorded.
     */
    private File takeFile;
    /**
     * Activity class started when a thumbnail is tapped.
     */
    private Class takePhotoClass;

    public ImgAddLinearLayout(Context context) {
        super(context);
        initView();
    }

    public ImgAddLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        img_ll = new LinearLayout(getContext());
        img_ll.setOrientation(LinearLayout.HORIZONTAL);
        addView(img_ll);
        setHorizontalScrollBarEnabled(false);
        // Thumbnail side and gap, sized from 40 and 10 sp through DensityUtils.
        imgSize = DensityUtils.sp2px(getContext(), 40);
        imgMargin = DensityUtils.sp2px(getContext(), 10);
    }

    /**
     * Adds the button as the row's first child with the thumbnails' size and margins; take is
     * asked on each tap, and false leaves the tap with no effect.
     */
    public void init(final AppCompatActivity activity, Class clazz, int addImageRes, final OnTakeCamera take){
        this.takePhotoClass = clazz;
        img_add = new ImageView(getContext());
        img_add.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img_add.setImageResource(addImageRes);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgSize,imgSize);
        lp.setMargins(imgMargin,imgMargin,0,imgMargin);
        img_add.setLayoutParams(lp);
        img_ll.addView(img_add);
        img_add.setOnClickListener(new OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                if (take.isTakeCamera()){
                    // The name comes from a 24-hour clock to the millisecond, so only two shots in
                    // the same millisecond get the same name.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String nowtime = simpleDateFormat.format(new Date());
                    File picFile = FileUtils.createPictureFile(getContext(), nowtime+".jpg");
                    // The file is recorded in files only by refresh, so a cancelled shot leaves
                    // no entry.
                    takeFile = picFile;
                    CameraUtils.takeCamera(activity,picFile, REQUEST_TAKEPHOTO);
                }
            }
        });
    }
    /**
     * Same as the overload above, but every tap launches the camera without asking.
     */
    public void init(final AppCompatActivity activity, Class clazz, int addImageRes){
        takePhotoClass = clazz;
        img_add = new ImageView(getContext());
        img_add.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img_add.setImageResource(addImageRes);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgSize,imgSize);
        lp.setMargins(imgMargin,imgMargin,0,imgMargin);
        img_add.setLayoutParams(lp);
        img_ll.addView(img_add);
        img_add.setOnClickListener(new OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String nowtime = simpleDateFormat.format(new Date());
                File picFile = FileUtils.createPictureFile(getContext(), nowtime+".jpg");
                takeFile = picFile;
                CameraUtils.takeCamera(activity,picFile, REQUEST_TAKEPHOTO);
            }
        });
    }

    /**
     * Fragment form: the camera result goes to fragment's onActivityResult instead of an
     * activity's.
     */
    public void init(final Fragment fragment, Class clazz, int addImageRes, final OnTakeCamera take){
        this.takePhotoClass = clazz;
        img_add = new ImageView(getContext());
        img_add.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img_add.setImageResource(addImageRes);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgSize,imgSize);
        lp.setMargins(imgMargin,imgMargin,0,imgMargin);
        img_add.setLayoutParams(lp);
        img_ll.addView(img_add);
        img_add.setOnClickListener(new OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                if (take.isTakeCamera()){
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String nowtime = simpleDateFormat.format(new Date());
                    File picFile = FileUtils.createPictureFile(getContext(), nowtime+".jpg");
                    takeFile = picFile;
                    CameraUtils.takeCamera(fragment,picFile, REQUEST_TAKEPHOTO);
                }
            }
        });
    }
    /**
     * Fragment form that launches the camera on every tap without asking.
     */
    public void init(final Fragment fragment, Class clazz, int addImageRes){
        takePhotoClass = clazz;
        img_add = new ImageView(getContext());
        img_add.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img_add.setImageResource(addImageRes);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgSize,imgSize);
        lp.setMargins(imgMargin,imgMargin,0,imgMargin);
        img_add.setLayoutParams(lp);
        img_ll.addView(img_add);
        img_add.setOnClickListener(new OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String nowtime = simpleDateFormat.format(new Date());
                File picFile = FileUtils.createPictureFile(getContext(), nowtime+".jpg");
                takeFile = picFile;
                CameraUtils.takeCamera(fragment,picFile, REQUEST_TAKEPHOTO);
            }
        });
    }

    /**
     * Call only after init and after the camera has returned, since it records takeFile as a taken
     * picture.
     */
    public void refresh(OnDisplay display){
        addImageView(display);
    }

    private void addImageView(final OnDisplay display) {
        // Counts the button plus the thumbnails already shown, so after init alone oldsize is 1.
        int oldsize = img_ll.getChildCount();
        if(oldsize>0){
            // The button is taken out so the new thumbnail lands before it; it is put back below
            // while there is room.
            img_ll.removeView(img_add);
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(imgSize,imgSize);
            lps.setMargins(imgMargin,imgMargin,0,imgMargin);
            img.setLayoutParams(lps);
            img_ll.addView(img);
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    Intent intent = new Intent(getContext(), takePhotoClass);
                    Bundle bundle = new Bundle();
                    // The child index equals the file's index in files, since thumbnails are added
                    // in step with files and the button always sits after them.
                    bundle.putInt("index",img_ll.indexOfChild(view));
                    ArrayList<String> fileList = new ArrayList<String>();
                    for (int i=0;i<files.size();i++){
                        fileList.add(files.get(i).getPath());
                    }
                    bundle.putStringArrayList("list",fileList);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
            img.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(final View view) {
                    new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("是否删除改图片？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int index = img_ll.indexOfChild(view);
                            // File and view are removed at the same index, keeping the two in
                            // line.
                            files.remove(index);
                            img_ll.removeView(view);
                            // If ten pictures had pushed the button out, deleting one brings it
                            // back.
                            if(img_ll.indexOfChild(img_add)<0){
                                img_ll.addView(img_add);
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
                    return true;
                }
            });
            // Appends the pending shot; with oldsize counting the button plus oldsize-1 stored
            // files, files.get(oldsize-1) is exactly this new entry.
            files.add(takeFile);
            display.onDisplay(files.get(oldsize-1),img);
        }
        // Example: nine thumbnails plus the button give oldsize 10, so the tenth thumbnail is
        // added and the button stays out.
        if(oldsize<10){
            img_ll.addView(img_add);
        }
    }

    /**
     * Needs at least one recorded file; with an empty list get(-1) throws
     * IndexOutOfBoundsException.
     */
    public File getLastFile(){
        return files.get(files.size()-1);
    }

    public SparseArray<File> getFiles(){
        // Keys run 0 to n-1 in row order, matching the thumbnails' positions.
        SparseArray<File> fileArray = new SparseArray<>();
        for (int i=0;i<files.size();i++){
            fileArray.put(i,files.get(i));
        }
        return fileArray;
    }

    public interface OnDisplay{
        void onDisplay(File file, ImageView img);
    }

    public interface OnTakeCamera{
        boolean isTakeCamera();
    }
}
