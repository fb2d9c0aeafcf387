package pl.milerio.connection.model;

import java.util.HashMap;

/**
 * A payment redirect: the URL and the form fields to post to it.
 */
public class PaymentModel {

    private String url;
    private HashMap<String, String> post;

    public void setPost(HashMap<String, String> post) {
        this.post = post;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
