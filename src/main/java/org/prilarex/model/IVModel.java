package org.prilarex.model;

/**
 * A data model whose fields are reached by their position (0 to getMemberCount() - 1) or by their
 * name code, the hashCode of the field's name.
 */
public interface IVModel {
	/**
	 * True for a model of named fields, false for a list of items.
	 */
	public boolean isObject();

	/**
	 * The number of fields, and so the bound of the positions a field may take.
	 */
	public int getMemberCount();

	/**
	 * Creates the model that holds the child field fieldMark, or a list's item.
	 */
	public IVModel createModel(boolean read, int fieldMark, boolean nodeName);

	/**
	 * Writes the field marked on the setter into it.
	 */
	public void obtainField(IVFieldSetter fieldSetter);

	/**
	 * Reads the field marked on the getter from it; false when this model has no such field.
	 */
	public boolean assignField(IVFieldGetter fieldGetter);

	/**
	 * Gives this model as the type of the argument; the base returns the argument itself,
	 * untouched.
	 */
	public <T extends IVModel> T convert(T model);
}
