/*
 * Wraps a list of ReferenceDescription. A null array or collection argument throws
 * IllegalArgumentException, but null entries inside an array are added as they are, while add
 * rejects a single null.
 */
package evvirel.opc.ua.sdk.client.application;

import java.util.ArrayList;

import org.opcfoundation.ua.core.ReferenceDescription;

public class ReferenceDescriptionCollection {
	
	private ArrayList<ReferenceDescription> references = new ArrayList<ReferenceDescription>();

	public ReferenceDescriptionCollection() {
		super();
	}
	public ReferenceDescriptionCollection(ReferenceDescription[] references) throws IllegalArgumentException 
	{
		super();
		if (references == null) {
			throw new IllegalArgumentException("parameter references is null");
		}
		for (ReferenceDescription item : references){
			this.references.add(item);
		}
	}

	public void add(ReferenceDescription reference) throws IllegalArgumentException
	{
		if (reference == null) {
			throw new IllegalArgumentException("parameter reference is null");
		}
		this.references.add(reference);
	}
	
	public void addRange(ReferenceDescription[] references) throws IllegalArgumentException
	{
		if (references == null) {
			throw new IllegalArgumentException("parameter references is null");
		}
		for (ReferenceDescription item : references){
			this.references.add(item);
		}
	}
	
	/**
	 * Passing this collection to itself throws ConcurrentModificationException, because the loop
	 * adds to the list it is reading.
	 */
	public void addRange(ReferenceDescriptionCollection references) throws IllegalArgumentException
	{
		if (references == null) {
			throw new IllegalArgumentException("parameter references is null");
		}
		for (ReferenceDescription item : references.getValues()){
			this.references.add(item);
		}
	}

	/**
	 * Returns the live list, so changes made through it change this collection.
	 */
	public ArrayList<ReferenceDescription> getValues() {
		return references;
	}

	public int size() {
		return references.size();
	}   
	
	/**
	 * Copies into a new array sized to the current count.
	 */
	public ReferenceDescription[] toArray(){
	return 	references.toArray(new ReferenceDescription[references.size()]);
	}
	
	
}
