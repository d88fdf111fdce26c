/*
 * Holds one saved-remote entry as built by the saved-remote list: the main name and company parsed
 * from a favourites file name, the file name itself, and optional category and image names.
 * remote_id and index have getters but no setters here, so they keep their defaults of null and 0
 * unless code in the same package assigns the fields directly.
 */
package com.solronor.acremotecontrolforhaier.universalac;

public class MLKLNDGHTHIAND_SaveRemoteModel {

    String remote_id;
    int index;
    String Main_name;

    public String getMain_name() {
        return Main_name;
    }

    public void setMain_name(String main_name) {
        Main_name = main_name;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    String filename;
    String image_name;
    String company_name;
    String catagory_name;

    public String getRemote_id() {
        return remote_id;
    }



    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getCatagory_name() {
        return catagory_name;
    }

    public void setCatagory_name(String catagory_name) {
        this.catagory_name = catagory_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }


    public int getIndex() {
        return index;
    }

}
