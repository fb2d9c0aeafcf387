/*
 * Holds one queue entry of index, text, speed, image and type. There are no setters and image is
 * final, so the values set by the constructor are never replaced.
 */
package pl.milerio.connection.model;

public class AudioQueue {

	private int index;
	private String text;
	private float speed;
	private final String image;
	private int type;

	public AudioQueue(int index, String text, float speed, String image,
			int type) {
		this.index = index;
		this.text = text;
		this.speed = speed;
		this.image = image;
		this.type = type;
	}

	public String getImage() {
		return image;
	}

	public int getIndex() {
		return index;
	}

	public float getSpeed() {
		return speed;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}
}
