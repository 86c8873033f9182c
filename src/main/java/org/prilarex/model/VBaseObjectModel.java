package org.prilarex.model;

/**
 * Base of the models: routes a field's mark to onObtainField and onAssignField, which subclasses
 * extend with their own fields.
 */
public class VBaseObjectModel implements IVModel {

	@Override
	public boolean isObject() {
		return true;
	}

	@Override
	public int getMemberCount() {
		return 0;
	}

	@Override
	public IVModel createModel(boolean read, int fieldMark, boolean nodeName) {
		// The base has no child fields, so it gives null; models with nested fields override this.
		return null;
	}

	@Override
	public void obtainField(IVFieldSetter fieldSetter) {
		// A setter that is not an AVField fails this cast with ClassCastException.
		onObtainField(((AVField) fieldSetter).getMark(), fieldSetter);
	}

	@Override
	public boolean assignField(IVFieldGetter fieldGetter) {
		return onAssignField(((AVField) fieldGetter).getMark(), fieldGetter);
	}

	/**
	 * No field of this base answers to the mark, so nothing is written.
	 */
	protected void onObtainField(int fieldMark, IVFieldSetter fieldSetter) {
	}

	/**
	 * Subclasses return true once they read the mark.
	 */
	protected boolean onAssignField(int fieldMark, IVFieldGetter fieldGetter) {
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T model) {
		return model;
	}
}
