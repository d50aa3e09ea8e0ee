/*
 * Lets the user pick a photo from device storage or take a new one, then hands the chosen file
 * path to EditImageActivity along with the isSpecial, specialName and specialId extras. On create,
 * a worker thread queries MediaStore for all images and groups them by parent folder into
 * mImageFloders. The folder with the most image files becomes mImgDir, and the thread then posts
 * message 272 to the handler. On that message the UI thread fills the grid with mImgDir's images
 * and the sliding drawer's list with the folders; tapping a folder rebuilds the grid for it. Grid
 * position 0 is always a "camera" entry that starts the system camera, whose result comes back
 * through onActivityResult.
 */
package com.cz.xfqc.activity.show;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.cz.xfqc.AppManager;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.show.adapter.CommonAdapter;
import com.cz.xfqc.activity.show.adapter.MyAdapter;
import com.cz.xfqc.activity.show.adapter.ViewHolder;
import com.cz.xfqc.bean.ImageFloder;
import com.cz.xfqc.widget.MyTitleView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** 秀活动，选择相册的activity
 */
public class NewPublishImgActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private String TAG=" PublishImgActivity";
	private GridView mGridView;
	private MyTitleView mMyTitleView;
	private Context context;
	private ProgressDialog mProgressDialog;
	int totalCount = 0;
	/**
	 * Grid items: index 0 is the "camera" placeholder and the rest are bare file names inside
	 * mImgDir, so a grid position indexes this list directly.
	 */
	private List<String> mImgs=new ArrayList<String>();
	private ArrayList<String> arrayList;
    private Display currDisplay;  
    public int displayWidth;  
    public int displayHeight;  
    /**
     * Static, and set by photograph just before the camera starts, so onActivityResult can read
     * the output path when the camera returns.
     */
    private static String picFileFullName;
    private static final int SCAN_OK = 1;
    private static final int SCAN=2;
    /**
     * Folders already seen during the scan; set to null once the scan ends.
     */
    private HashSet<String> mDirPaths = new HashSet<String>();
    /**
     * Largest image count seen so far during the scan; the folder that first reaches it becomes
     * mImgDir.
     */
    private int mPicsSize;
    /**
     * Folder whose images fill the grid: null until the scan finds a readable folder, and replaced
     * when a folder is tapped in the drawer.
     */
    private File mImgDir;
    private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();
	private MyAdapter mAdapter;
	private ImageView iv_publishimg_zhaopian;
	private ImageView iv_publishimg_selector;
	private ListView listView;
	CommonAdapter adapter;
	private ImageView iv_publishimg_paizhao;
	private SlidingDrawer mDrawer;
	private Intent intent;
	String isSpecial;
	String specialName;
	String specialId;
	String parentName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_activity_publish_img);
		context=this;
		// Views must be bound before setListeners, which attaches listeners to them.
		findViews();
		setListeners();
		intent = getIntent();
		if(intent.getIntExtra("photo", 0)==1){
			
		}
		isSpecial = intent.getStringExtra("isSpecial");
		specialName = intent.getStringExtra("specialName");
		specialId = intent.getStringExtra("specialId");
		// Missing extras get defaults so the editor always receives non-null values;
		// PublishActivity opens this screen with no extras, so isSpecial becomes "1" and both
		// strings become empty.
		if(isSpecial==null){
			isSpecial="1";
		}
		if(specialName==null){
			specialName="";
		}
		if (specialId==null) {
			specialId="";
		}
		currDisplay = getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率  
        displayWidth = currDisplay.getWidth();  
        displayHeight = currDisplay.getHeight();  
        // Starts the background scan; the grid stays empty until the handler receives 272.
        getImages();  
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onLeftBtnClick() {
		// Finishes PublishActivity through AppManager as well as this screen.
		AppManager.getAppManager().finishActivity(PublishActivity.class);
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Posted by the scan thread in getImages whether or not images were found; the dialog is
		// dismissed first so it closes even when data2View returns early.
		case 272:
			mProgressDialog.dismiss();
			data2View();
			initListDirPopupWindw();
			break;

		case HandlerCode.TO_OPENCOMERA:
			photograph();
			break;
		// msg.obj must be a String path; it goes to the editor with the same extras as a direct
		// grid tap.
		case HandlerCode.TO_SELECT:
			String path=(String)msg.obj;
			Log.e(TAG, path);
			Intent intent=new Intent(context, EditImageActivity.class);
			intent.putExtra("isSpecial", isSpecial);
			intent.putExtra("specialName",specialName);
			intent.putExtra("specialId", specialId);
			intent.putExtra("path", path);
			
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private void initListDirPopupWindw() {

		adapter=new CommonAdapter<ImageFloder>(context, mImageFloders, R.layout.show_item_pulishimg_list) {

			@Override
			public void convert(ViewHolder helper,
					ImageFloder item) {
				// substring(1) drops the first character of the folder name, so getName() must
				// return a non-empty string.
				helper.setText(R.id.tv_img_name, item.getName().substring(1));
				helper.setImageByUrl(R.id.iv_img_zhaopian, item.getFirstImagePath());
				helper.setText(R.id.tv_img_count, item.getCount()+"张");
			}
		};
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	private void data2View() {
		// Null when the scan found no images or no folder listing succeeded, so only a toast is
		// shown.
		if (mImgDir == null) {
			Toast.makeText(getApplicationContext(), "一张图片都没扫描到",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Placeholder for the camera tile: for example, files a.jpg and b.png give [camera, a.jpg,
		// b.png], and grid position 2 opens b.png.
		mImgs.add("camera");
		List<String> mImg=Arrays.asList(mImgDir.list(new FilenameFilter() {
			
			@Override
			public boolean accept(File dir, String filename) {
				// The suffix check is case-sensitive, so a file named IMG.JPG is not listed.
				if (filename.endsWith(".jpg") || filename.endsWith(".png")
						|| filename.endsWith(".jpeg")
						|| filename.endsWith(".gif")) {
					return true;
				}
				return false;
			}
		}));
		mImgs.addAll(mImg);
		mAdapter=new MyAdapter(context,handler,mImgs,R.layout.show_item_showimg_img,mImgDir.getAbsolutePath());
		mGridView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

    

    
	@Override
	protected void findViews() {
		
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("相册");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mGridView=(GridView) findViewById(R.id.gv_showimg_img);
		iv_publishimg_selector=(ImageView) findViewById(R.id.iv_publishimg_selector);
		mDrawer=(SlidingDrawer) findViewById(R.id.sd_publishimg_chouti);
		listView=(ListView) findViewById(R.id.lv_publishimg_liebiao);
	}

	@Override
	protected void setListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The drawer is closed first to bring the grid back into view; clearing the list
				// lets the camera placeholder and the new folder's files replace the old entries.
				mDrawer.close();
				mImgs.clear();
				ImageFloder ImageFloder = mImageFloders.get(position);
				mImgDir = new File(ImageFloder.getDir());
				mImgs.add("camera");
				List<String> mImg=Arrays.asList(mImgDir.list(new FilenameFilter() {
					
					@Override
					public boolean accept(File dir, String filename) {
						if (filename.endsWith(".jpg") || filename.endsWith(".png")
								|| filename.endsWith(".jpeg")
								|| filename.endsWith(".gif")) {
							return true;
						}
						return false;
					}
				}));
				mImgs.addAll(mImg);
				mAdapter=new MyAdapter(context,handler,mImgs,R.layout.show_item_showimg_img,mImgDir.getAbsolutePath());
				mGridView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
			
		});
		
		// Keyboard or trackball selection is handled the same way as a tap, with position 0 as the
		// camera tile.
		mGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position==0){
					photograph();
				}else {
					// mImgs holds bare names, so the full path is rebuilt against the folder
					// currently shown.
					String path=new File(mImgDir, mImgs.get(position)).getAbsolutePath();
					Log.e(TAG, path);
					Intent intent=new Intent(context, EditImageActivity.class);
					intent.putExtra("isSpecial", isSpecial);
					intent.putExtra("specialName",specialName);
					intent.putExtra("specialId", specialId);
					intent.putExtra("path", path);
					startActivity(intent);
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position==0){
					photograph();
				}else {
					String path=new File(mImgDir, mImgs.get(position)).getAbsolutePath();
					Log.e(TAG, path);
					Intent intent=new Intent(context, EditImageActivity.class);
					intent.putExtra("isSpecial", isSpecial);
					intent.putExtra("specialName",specialName);
					intent.putExtra("specialId", specialId);
					intent.putExtra("path", path);
					startActivity(intent);
				}
			}
		});
		// The selector icon tracks the drawer state: picture_down while open, picture while
		// closed.
		mDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			
			@Override
			public void onDrawerOpened() {
				iv_publishimg_selector.setImageResource(R.drawable.picture_down);
				
			}
		});
		mDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				iv_publishimg_selector.setImageResource(R.drawable.picture);
				
			}
		});
	}
	
	 public void photograph(){
		 // The literal "mounted" equals Environment.MEDIA_MOUNTED; without mounted external
		 // storage, only a log entry is written.
		 if (Environment.getExternalStorageState().equals("mounted")) {
         	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调动系统的拍照功能
         	File outDir =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
         	if(!outDir.exists()){
         		outDir.mkdirs();
         	}
         	
         	// Named by the current milliseconds so successive shots get distinct files.
         	File outFile = new File(outDir,System.currentTimeMillis()+".jpg");
         	picFileFullName = outFile.getAbsolutePath();
         	
         	// The camera writes the full image to this file instead of returning it, which is why
         	// onActivityResult reads picFileFullName rather than the result Intent.
         	intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(outFile));
         	intent.putExtra("android.intent.extra.videoQuality", 1);
         	
         	// Request code 100 is matched in onActivityResult.
         	startActivityForResult(intent, 100);
	         } else {
	        	 Log.e(TAG, "请确认已经插入SD卡");
	        }
	 }
    // 通过ContentProvider获取SD卡中图片,进行异步加载 并 存储到相应的ImageFloder中
    private void getImages() {
        // 由于是文件IO，需要开启一个线程进行加载，否则有可能阻塞UI线程
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }

        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        new Thread(new Runnable() {
            @Override
            public void run() {
            	 String firstImage = null;
                
            	Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = context.getContentResolver();

                // 查询全部图片,按_id降序
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        null, null, MediaStore.Images.Media._ID+" DESC");
                
                if (mCursor == null || mCursor.getCount() <= 0) {
                    // 没有图片时也要通知Handler，关闭进度条
                    if (mCursor != null) {
                        mCursor.close();
                    }
                    handler.sendEmptyMessage(272);
                    return;
                }
                Log.e("TAG", mCursor.getCount() + "");
                // Rows arrive newest _ID first, so the first image met in each folder becomes its
                // cover.
                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    Log.e("TAG", path);
                    if (firstImage == null) {
                        firstImage = path;
                    }

                    // 获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    // A path with no parent cannot be grouped and is skipped.
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    ImageFloder imageFloder = null;
                    // 利用一个HashSet防止多次扫描同一个文件夹（不加这个判断，图片多起来还是相当恐怖的~~）
                    if (mDirPaths.contains(dirPath)) {
                        // For a known folder only a missing cover is filled in; its count was
                        // already set when the folder was first listed, so handling of this row
                        // ends here.
                        for (int i = 0; i < mImageFloders.size(); i++) {
                        	ImageFloder imageFlode=mImageFloders.get(i);
                            if (imageFlode.getDir().equals(dirPath))//比较当前扫到的相册地址和文件夹集合中的相册地址是否相同
                            {
                             
                                if (imageFlode.getFirstImagePath() == null) {
                                    imageFlode.setFirstImagePath(path);
                                }
                                mImageFloders.set(i,  imageFlode);
                            }
                        }
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                        // 初始化imageFloder
                        imageFloder = new ImageFloder();
                        imageFloder.setDir(dirPath);
                        imageFloder.setFirstImagePath(path);
                    }

                    // Each folder is listed once, on its first image, and its count comes from the
                    // matching files on disk rather than from MediaStore rows.
                    String[] temList = parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (filename.endsWith(".jpg")
                                    || filename.endsWith(".png")
                                    || filename.endsWith(".jpeg")
                                    || filename.endsWith(".gif"))
                                return true;
                            return false;
                        }
                    });
                    // If listing fails the folder is never added, but its path stays in mDirPaths,
                    // so its later rows add nothing either.
                    if (temList == null) {
                        continue;
                    }
                    int picSize = temList.length;
                    totalCount += picSize;

                    imageFloder.setCount(picSize);
                    mImageFloders.add(imageFloder);

                    // Strict greater-than keeps the first folder on a tie: folders seen in the
                    // order A(5), B(3), C(5) leave mImgDir as A with mPicsSize 5.
                    if (picSize > mPicsSize) {
                        mPicsSize = picSize;
                        mImgDir = parentFile;
                      
                    }
                }
                mCursor.close();

                // 扫描完成，辅助的HashSet也就可以释放内存了
                mDirPaths = null;

                // 通知Handler扫描图片完成
                handler.sendEmptyMessage(272);

            }
        }).start();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, requestCode + "____________"+requestCode);
		// Camera result: the image is already at picFileFullName, so data is not read; a cancel is
		// ignored without logging.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {// 获取图片成功，跳转到编辑图片页面
			    Log.e(TAG, "获取图片成功，path=" + picFileFullName);
			    String path = picFileFullName;
		         Intent intent = new Intent(context,EditImageActivity.class);
		         intent.putExtra("path", path);
		         intent.putExtra("isSpecial", isSpecial);
		 		intent.putExtra("specialName",specialName);
		 		intent.putExtra("specialId", specialId);
		         startActivity(intent);
	        } else if (resultCode != RESULT_CANCELED) {
	        	Log.e(TAG, "拍照失败");
	        }
		} else if (requestCode == 200) {
			// For request 200, a missing Uri is only logged and nothing else is done with the
			// result.
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				if (uri == null) {
					Log.e(TAG, "从相册获取图片失败");
		         }
	        }
		}
		
	}
    
}
