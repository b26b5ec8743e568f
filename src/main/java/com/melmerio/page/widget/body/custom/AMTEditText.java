/*
 * Turns a numeric EditText into an amount field with two implied decimal places, where typed
 * digits are read as cents and a leading minus is allowed. beforeTextChanged records the old
 * length. afterTextChanged rebuilds the text and calls setText, which fires the watcher again. The
 * recursion stops once a pass produces text of the same length or an empty field. maxLength caps
 * the length of the text.
 */
package com.melmerio.page.widget.body.custom;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class AMTEditText extends EditText {

	private int maxLength = 12;
	private int minLength ;
	private int sign = 0;
	private String signPrefix = "";
	private Context context  ;
	private boolean flag = true;
	public AMTEditText(final Context context, AttributeSet attrs) {
		super(context, attrs);
		 this.context = context;
		 setHint("0.00");
		 this.setInputType(InputType.TYPE_CLASS_NUMBER);
		 this.addTextChangedListener(new TextWatcher() {
			int lBefore = 0 ;
			int lafter = 0  ;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) { 
				System.out.println();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				// When the text ends in a non-digit, the length is not recorded, so lBefore keeps
				// its earlier value.
				if(s.length()>0 && (s.toString().charAt(s.length()-1)<'0'||s.toString().charAt(s.length()-1)>'9')){
					return;
				}
				lBefore = s.length(); 

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0 && (s.toString().charAt(s.length()-1)<'0'||s.toString().charAt(s.length()-1)>'9')){
					// Removing the trailing non-digit changes the Editable, which runs the watcher
					// again on the shortened text.
					s.delete(s.length()-1, s.length());
					return;
				}
				sign = 0;
				signPrefix = "";
				lafter = s.length(); 
				
				if(lafter==lBefore||"".equals(s.toString())){
					// 字符未变化，不处理
				}else{
					
					if(s.toString().contains("-")){
						sign = 1 ;
						signPrefix = "-";
					}
					
					if(s.length()==1){
						
						if(sign>0){ 
							
							setText("-") ;
						}else{
						
							// A single digit such as 5 becomes 0.05.
							setText("0.0"+s.toString()) ;
						}
					}else{
						
						if(maxLength>0&&maxLength<s.length()){
							// Text longer than maxLength is cut to its first maxLength characters;
							// with the default of 12, a 13th character is dropped.
							setText(s.delete(maxLength, s.length()));
							
						}else{   
							
							if(s.toString().equals("-")){
 								return ;
							}
							
							if((s.toString().charAt(s.length()-1)=='-')){
								setText(s.toString().substring(0, s.toString().length()-1));
								return ;
							}
							// Removing the point and parsing as a long drops leading zeros. 0.123
							// gives 123, which becomes 1.23 below, and 0.012 gives 12, which
							// becomes 0.12.
							String str =(""+Long.parseLong(s.toString().replace(".", "")));
							str = str.replace("-", "");
							if(str.length()==1){
								str = signPrefix+"0.0"+str ;
								
							}else if(str.length()==2){
								str = signPrefix+"0."+str ;
							}else{
								str = signPrefix+str.substring(0, str.length()-2)+"."+str.substring(str.length()-2)  ; 
							}
							// An all-zero amount empties the field so the 0.00 hint shows again;
							// typing 0 gives 0.00 on one pass and an empty field on the next.
							if(s.toString().equals(signPrefix+"0.00")){
								str = "" ;
							}
 							setText(str);
						}
					}
					
					// Moves the cursor to the end of the rebuilt text so the next digit is
					// appended.
					setSelection(getText().toString().trim().length());
				}
			}
		});



	} 
	  
	public int getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
	public int getMinlength() {
		return minLength;
	}
	public void setMinlength(int minLength) {
		this.minLength = minLength;
	}
	

}
