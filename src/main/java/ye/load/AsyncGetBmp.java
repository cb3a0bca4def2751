package ye.load;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mushroom3dLive.liveWPcube.AppConstant;

public class AsyncGetBmp{
		private File file;
		private int size=AppConstant.Image.ByteSize;
		/**
		 * Declared above executorService, since field initializers run in order and a zero here
		 * makes newFixedThreadPool throw.
		 */
		private int poolSize=2;
       // Create the Executor (Thread Pool) with a fixed number of concurrent threads at one time
	    private ExecutorService executorService=Executors.newFixedThreadPool(poolSize);
	    
	    // Handler is used to get data back into the UI-thread and modify the UI
	    private final Handler myhandler=new Handler();
		/**
		 * new Handler() binds to the looper of the constructing thread, so build this object on
		 * the UI thread or imageLoaded will not run there.
		 */
		private GetUrlPicture gup=new GetUrlPicture();
	    
	    // Returns the cached image if the file exists; otherwise downloads it asynchronously,
	    // saves it to image_path and hands it over through callback
	    public Bitmap loadBitmap(final String image_path, final String imageUrl, final Handler handler, 
	    		                 final ImageCallback callback){
	    	// Returns the decoded cached file, or null when the download has been queued or the
	    	// cached read failed. Only the download path calls back.
	    	file=new File(image_path);
	    	if(file.exists()){
	    		FileInputStream input;
				try {
					input = new FileInputStream(file);
					byte[] bytes=getBytesbyIn(input);
		            Bitmap bitmap=BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		            input.close();
			    	return bitmap;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}else{
	    		// The task captures this path rather than the shared file field, which a later
	    		// call may reassign before the task runs.
	    		final File target=file;
	    		executorService.submit(
			    	new Runnable(){
			    		@Override
			    		public void run(){
			    			try{
			    	    		// The handler passed in only receives progress messages; the
			    	    		// result goes through myhandler below.
			    	    		Bitmap bitmap=gup.geturlbmp(imageUrl, handler);
			    	    		// A null bitmap from a failed download fails here, before any file
			    	    		// is created; the catch below then calls back with null.
			    	    		byte[] bytes=getBytesbyBmp(bitmap);
			    	    		FileOutputStream output=new FileOutputStream(target);
			    	    		DataInputStream datainput=new DataInputStream(
			    	    				new BufferedInputStream(new ByteArrayInputStream(bytes, 0, bytes.length)));
			    	    		int temp;
			    	    		while((temp=datainput.read(bytes, 0, size))!=-1){
			    	    			output.write(bytes, 0, temp);
			    	    		}
			    	    		output.close();
			                    myhandler.post(
			                    	new Runnable(){
						                public void run(){
						                    callback.imageLoaded(bitmap);
						                }
						            }
			                    );
			            	}catch (Exception e){
			                    e.printStackTrace();
			                    myhandler.post(
			                    	new Runnable(){
						                public void run(){
						                    callback.imageLoaded(null);
						                }
						            }
			                    );
			                }
			    		}
			    	}
			    );
	    	}
	    	return null;
		}
	    
	    /**
	     * Re-encodes as JPEG at quality 100, so the cached file holds these bytes rather than the
	     * downloaded ones, and any alpha is dropped.
	     */
	    private byte[] getBytesbyBmp(Bitmap bitmap){
	    	ByteArrayOutputStream baos =new ByteArrayOutputStream();
        	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        	return baos.toByteArray();
	    }
	    
	    /**
	     * size must be positive: read with length 0 returns 0, never -1, and the loop would not
	     * end.
	     */
	    private byte[] getBytesbyIn(FileInputStream input) throws IOException{
	    	ByteArrayOutputStream boutput=new ByteArrayOutputStream();
	    	byte[]b=new byte[size];
	    	int len;
	    	while((len=input.read(b, 0, size))!=-1){
	    		boutput.write(b, 0, len);
	    	}
	    	byte[] bytes=boutput.toByteArray();
	    	boutput.close();
	    	return bytes;
	    }
	    
	    public interface ImageCallback{
	        public void imageLoaded(Bitmap bitmap);
	    }
}
