/*
 * Keeps an ordered list of item models in an ArrayList and exposes it to the base array model by
 * index. onObtainField reads the item at the given mark, onAssignField appends each incoming
 * value, and createModel gets new items from the subclass's createItemModel.
 */
package org.prilarex.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * 通用List型数据模型，泛型E需要继承实现IVModel接口，比较常用
 * Generic List model. E generic class must to inherit from the interface IVModel
 */
public abstract class AVListModel<E extends IVModel> extends VBaseArrayModel implements Iterable<E>
{
	private List<E> mValues = new ArrayList<E>();

	@Override
	public IVModel createModel(boolean read, int fieldMark, boolean nodeName)
	{
		// The arguments are ignored, so every request yields a new item from the subclass.
		return this.createItemModel();
	}

	@Override
	protected void onObtainField(int fieldMark, IVFieldSetter fieldBinder)
	{
		fieldBinder.setModelValue(this.mValues.get(fieldMark));
	}

	@Override
	protected boolean onAssignField(int fieldMark, IVFieldGetter fieldBinder)
	{
		// fieldMark is not used, so items land in the order values are assigned, and the value is
		// cast to E without a check.
		this.mValues.add((E) fieldBinder.getModelValue());
		return true;
	}

	@Override
	public int getMemberCount()
	{
		return this.mValues.size();
	}

	@Override
	public <T extends IVModel> T convert(T model)
	{
		if (model instanceof AVListModel)
		{
			AVListModel<E> list = (AVListModel<E>) model;
			for (E m : this.mValues)
			{
				// Each item is converted into a new item of the target and appended after whatever
				// the target already holds.
				list.add(m.convert(list.createItemModel()));
			}
		}
		return super.convert(model);
	}

	/**
	 * 创建用于持有每个项的模型
	 *
	 * @return 对应的模型
	 */
	protected abstract E createItemModel();

	/**
	 * 将此LIST中的元素也添加到本LIST，浅拷贝
	 *
	 * @param listModel 待复制集合
	 */
	public void addAll(AVListModel<E> listModel)
	{
		this.mValues.addAll(listModel.mValues);
	}

	/**
	 * 将此LIST中的元素也插入到本LIST，浅拷贝
	 *
	 * @param listModel 待复制集合
	 */
	public void insertAll(int index, AVListModel<E> listModel)
	{
		this.mValues.addAll(index, listModel.mValues);
	}

	public void add(E model)
	{
		this.mValues.add(model);
	}

	public void insert(int index, E model)
	{
		this.mValues.add(index, model);
	}

	public void remove(int index)
	{
		this.mValues.remove(index);
	}

	public void remove(E model)
	{
		this.mValues.remove(model);
	}

	public void set(int index, E model)
	{
		this.mValues.set(index, model);
	}

	public E get(int index)
	{
		return this.mValues.get(index);
	}

	public List<E> getValues()
	{
		// Returns the live list, so changes made through it change this model.
		return this.mValues;
	}

	public void setValues(List<E> values)
	{
		this.mValues = values;
	}

	@Override
	public Iterator<E> iterator()
	{
		return this.mValues.iterator();
	}
}
