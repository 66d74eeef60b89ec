/*
 * A lazily created singleton holds a video flag and the Width and Height bases; getWidth and
 * getHeight scale values meant for a 720x1280 layout.
 */
package com.ralvotec.instadownloader;

public class GeneralData {
    public static GeneralData instance;
    public GeneralData() {
    }
    public String Url = "";

    public  int Width;
    public  int Height;
    public String selectedForm = "";
    public int selectedLoan = 0;
    public boolean isVideo = false;

    public static GeneralData getInstance(){
        if (instance == null) {
            instance = new GeneralData();
        }
        return instance;
    }
    /**
     * Multiplies before dividing so only the final integer division truncates; returns 0 while
     * Width keeps its default of 0.
     */
    public int getWidth(int org){
        return Width*org/720;
    }

    public int getHeight(int org){
        return Height*org/1280;
    }


}
