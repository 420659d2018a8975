/*
 * Shows the signed-in user's delivery address together with their QQ and Alipay details, and lets
 * them fill it in or change it. setupLoadingPager requests the address list. The reply arrives as
 * an AddressListEvent through EventBus, which is registered only between onResume and onPause, and
 * picks either the read-only item view or the edit form. Saving sends the address first, then QQ,
 * then Alipay, with each step started by the previous step's success event, and ends by reloading
 * the list. A province, city and district wheel picker built from an XML asset fills the area
 * field.
 */
package com.zenvevik.caisheng.ui.persional.address;

import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvevik.caisheng.Event.AddAddressEvent;
import com.zenvevik.caisheng.Event.AddressListEvent;
import com.zenvevik.caisheng.Event.UpdateAddressEvent;
import com.zenvevik.caisheng.Event.UpdateAlipayEvent;
import com.zenvevik.caisheng.Event.UpdateQQEvent;
import com.zenvevik.caisheng.Event.UpdateUserInfoEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.entity.AddressListEntity;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.address.AddressApi;
import com.zenvevik.caisheng.address.AddressPresenter;
import com.zenvevik.caisheng.profile.UserProfileApi;
import com.zenvevik.caisheng.profile.UserProfilePresenter;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class AddressActivity extends ToolBarLoadingViewActivity
		implements View.OnClickListener, View.OnTouchListener, OnWheelChangedListener {

	/**
	 * Pending requests are kept so onDestroy can cancel them; addressRequest is reassigned on
	 * every reload after a save.
	 */
	private ApiRequest addressRequest,updateRequest,addRequest;

	private AddressPresenter addressService;
	private UserProfilePresenter userProfileService;

	private LinearLayout pickerContainer;

	/////////////地址列表//////
	LinearLayout itemContainer,editContainer;
	/**
	 * Taken from MyApplication in setupLoadingPager. Its QQ and Alipay fields prefill the form and
	 * choose between the bind and change error texts. They are overwritten and saved after a
	 * successful update.
	 */
	UserEntity user;
	/**
	 * The first entry of the loaded list; its id is the one updateAddress sends.
	 */
	AddressListEntity selectedAddress ;
	List<AddressListEntity> addressList;
	/**
	 * Trimmed snapshots of the form fields, taken by SaveAddressListener or checkUnsavedAndExit.
	 * The requests and the later event handlers read these, not the live fields, so the whole save
	 * chain works on the values present when saving started.
	 */
	String nameText;
	String phoneText;
	String areaText;
	String addressText;
	String qqText;
	String alipayNumText;
	String alipayNameText;
	String remarkText;

	TextView editButton, addNewButton;
	EditText nameEdit, phoneEdit, addressEdit, remarkEdit, qqEdit, alipayNumEdit, alipayNameEdit;
	private TextView trueNameView,mobileNumView,addressView,remarkView,qqView,alipayNumView,alipayNameView,areaView;
	private WheelView provinceWheel,cityWheel,districtWheel;
	private Button confirmButton;
	private View contentView;

	private PopupWindow provincePopup,cityPopup;

	TextView areaPickerView;

	/**
	 * Filled by loadProvinceData in asset order; index 0 is the province the wheel starts on.
	 */
	protected String[] provinceNames;
	/**
	 * Lookup tables filled by loadProvinceData. Keys are plain names, so a city name that appears
	 * twice keeps only the entry written last; zip codes are keyed by city and district name
	 * together.
	 */
	protected Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();
	protected Map<String, String[]> districtNamesByCity = new HashMap<String, String[]>();
	protected Map<String, String> zipCodeByDistrict = new HashMap<String, String>();
	/**
	 * Current wheel selection. The confirm button writes province, city and district joined with
	 * no separator into the area field, so names X, Y and Z give XYZ.
	 */
	protected String selectedProvince;
	protected String selectedCity;
	protected String selectedDistrict = "";
	protected String selectedZipCode = "";

	/**
	 * True while the form is showing; checkUnsavedAndExit looks for unsaved input only when it is
	 * set.
	 */
	Boolean editMode = false;
	AlertDialog saveDialog;
	Boolean isNewAddress;


	/**
	 * Parses the province_data.xml asset with AddressXmlHandler and presets the selection to the
	 * first province, its first city and that city's first district. It then flattens the tree
	 * into the name arrays and lookup tables. Any failure, a missing asset included, is caught and
	 * printed, leaving the tables filled only as far as parsing got. Each call adds to the same
	 * maps, so opening the picker again rewrites the same keys.
	 */
	protected void loadProvinceData() {
		AssetManager asset = getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			AddressXmlHandler provinceHandler = new AddressXmlHandler();
			parser.parse(input, provinceHandler);
			input.close();

			List<ProvinceModel> provinceList = provinceHandler.getProvinces();
			/**
			 * 得到当前省份、城市、地区名称 分别给定值作为默认值
			 */
			if (provinceList != null && !provinceList.isEmpty()) {
				selectedProvince = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					selectedCity = cityList.get(0).getName();
					List<DistrictModel> districtList = cityList.get(0).getDistrictList();
					selectedDistrict = districtList.get(0).getName();
					selectedZipCode = districtList.get(0).getZipcode();
				}
			}

			// Index i of provinceNames, and index j of the city array stored under that province,
			// follow the list order, which is the order the wheels show.
			provinceNames = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				provinceNames[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					cityNames[j] = cityList.get(j).getName();
					List<DistrictModel> districtList = cityList.get(j).getDistrictList();
					String[] distrinctNameArray = new String[districtList.size()];
					DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
					for (int k = 0; k < districtList.size(); k++) {
						DistrictModel districtModel = new DistrictModel(
								districtList.get(k).getName(), districtList.get(k).getZipcode());
						// Zip codes are keyed by city and district name together, which is how
						// onChanged looks them up.
						zipCodeByDistrict.put(cityNames[j] + districtList.get(k).getName(), districtList.get(k).getZipcode());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
					}
					districtNamesByCity.put(cityNames[j], distrinctNameArray);
				}
				cityNamesByProvince.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unregistering here means events posted while the screen is paused are not delivered to this
	 * activity.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	protected View createSuccessView() {
		/////initViews()初始化视图资源
		initViews();
		return contentView;
	}

	/**
	 * Inflates the layout and binds the form fields; the two toolbar action views serve as the
	 * save button and the edit button.
	 */
	private void initViews(){
		showToolbar("收货地址信息",true);

		contentView = View.inflate(this, R.layout.activity_address, null);

		itemContainer = (LinearLayout) contentView.findViewById(R.id.item_container);
		editContainer = (LinearLayout) contentView.findViewById(R.id.tian);
		nameEdit = (EditText) contentView.findViewById(R.id.name);
		phoneEdit = (EditText) contentView.findViewById(R.id.phone_number);
		qqEdit = (EditText) contentView.findViewById(R.id.qq_number);
		alipayNumEdit = (EditText) contentView.findViewById(R.id.alipay_number);
		alipayNameEdit = (EditText) contentView.findViewById(R.id.alipay_name);
		remarkEdit = (EditText) contentView.findViewById(R.id.remark);
		areaPickerView = (TextView) contentView.findViewById(R.id.area);
		addressEdit = (EditText) contentView.findViewById(R.id.address);
		addNewButton = (TextView) getToolbarActionView();
		editButton = (TextView) getToolbarSecondActionView();
		pickerContainer = (LinearLayout) contentView.findViewById(R.id.selcet);
		////////////////////////////设置输入框监听事件///////////////////////////////
		setTouchListeners();

	}

	/**
	 * Shows the loading view and asks for the address list. The page leaves the loading state only
	 * when the AddressListEvent handler shows success or error. addressService must have been set
	 * by initLogics before this runs.
	 */
	@Override
	protected void setupLoadingPager (LoadingPager loadingPager){

		loadingPager.showLoadingView();
		user = MyApplication.getCurrentUser();
		//////////////////////////读取地址列表/////////////////////////////////////////
		addressRequest=addressService.loadAddressList(user.id);

		//--------------工具栏导航按钮监听---------------
		setOnToolBarNavigationClickListener(new ToolbarNavigationListener(this));

	}

	/**
	 * Touching a text field hides the area picker; tapping the area field opens it through
	 * onClick.
	 */
	private void setTouchListeners() {

		nameEdit.setOnTouchListener(this);
		phoneEdit.setOnTouchListener(this);
		addressEdit.setOnTouchListener(this);
		qqEdit.setOnTouchListener(this);
		alipayNumEdit.setOnTouchListener(this);
		remarkEdit.setOnTouchListener(this);
		areaPickerView.setOnClickListener(this);
	}

	@Override
	protected void initLogics() {
		////////////初始化service//////
		addressService= (AddressPresenter) getLogic(AddressApi.class);
		userProfileService= (UserProfilePresenter) getLogic(UserProfileApi.class);
	}


	/**
	 * Must run before setWheelListeners and setupWheelAdapters, which use these fields.
	 */
	private void initWheelViews() {
		provinceWheel = (WheelView) pickerContainer.findViewById(R.id.id_province);
		cityWheel = (WheelView) pickerContainer.findViewById(R.id.id_city);
		districtWheel = (WheelView) pickerContainer.findViewById(R.id.id_district);
		confirmButton = (Button) pickerContainer.findViewById(R.id.btn_confirm);
	}
	private void setWheelListeners(){
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
		confirmButton.setOnClickListener(this);
	}


	/**
	 * The province adapter needs provinceNames, so loadProvinceData has to run first.
	 * updateProvinceWheel then fills the city and district wheels for the current province.
	 */
	private void setupWheelAdapters() {
		/////////////////////////////读取省级地区信息//////////////////////
		loadProvinceData();
		/////////////////////////添加省级信息-设置省级城市默认值-----
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
		/////////////////////////整个选择窗口可见的item数量//////
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);

		updateProvinceWheel();
		updateCityWheel();
	}
	/**
	 * A province change rebuilds the city wheel at its first item and then the districts; a city
	 * change rebuilds the districts and selects the first one. A district change sets
	 * selectedDistrict and selectedZipCode.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateProvinceWheel();
		} else if (wheel == cityWheel) {
			updateCityWheel();
		} else if (wheel == districtWheel) {
			selectedDistrict = districtNamesByCity.get(selectedCity)[newValue];
			selectedZipCode = zipCodeByDistrict.get(selectedCity + selectedDistrict);
		}
	}

	/**
	 * Reads the city index on the wheel, stores the city name and gives the district wheel that
	 * city's districts, starting at index 0. When a city has no districts, a one-item array
	 * holding an empty string keeps index 0 valid, so selectedDistrict becomes empty.
	 */
	private void updateCityWheel() {
		int pCurrent = cityWheel.getCurrentItem();
		selectedCity = cityNamesByProvince.get(selectedProvince)[pCurrent];
		String[] areas = districtNamesByCity.get(selectedCity);
		if (areas == null) {
			areas = new String[]{""};
		}
		districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		districtWheel.setCurrentItem(0);
		selectedDistrict = areas[0];
	}

	/**
	 * Same pattern one level up. The city wheel is reset to its first item before updateCityWheel
	 * reads it, so a province change lands on the first city and that city's first district.
	 */
	private void updateProvinceWheel() {
		int pCurrent = provinceWheel.getCurrentItem();
		selectedProvince = provinceNames[pCurrent];
		String[] cities = cityNamesByProvince.get(selectedProvince);
		if (cities == null) {
			cities = new String[]{""};
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		cityWheel.setCurrentItem(0);
		updateCityWheel();
	}

	/**
	 * Opening the area picker rebuilds the wheels each time: the views are looked up, listeners
	 * attached and the data parsed again, all while a waiting dialog is shown. The keyboard is
	 * hidden first so it does not cover the picker.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.area:
				showWaitingDialog(true);
				//////////////意图隐藏软键盘/////////////
				View view = getCurrentFocus();
				if (view != null) {
					hideSoftInput(view);
				}
				hideSoftInput(areaPickerView);
				/////////////地区添加数据///////
				initWheelViews();
				setWheelListeners();
				setupWheelAdapters();
				pickerContainer.setVisibility(View.VISIBLE);
				showWaitingDialog(false);
				break;
			// Confirm hides the picker and writes the concatenated selection into the area field,
			// which the save step reads as areaText.
			case R.id.btn_confirm:
				pickerContainer.setVisibility(View.GONE);
				areaPickerView.setText(selectedProvince + selectedCity + selectedDistrict);
				break;
			default:
				break;
		}
	}
	/**
	 * Cancels every request still held when the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (addressRequest!=null){
			addressRequest.cancel();
		}
		if (addRequest!=null){
			addRequest.cancel();
		}
		if (updateRequest!=null){
			updateRequest.cancel();
		}

	}

	/**
	 * Success means code -100 and no message; anything else shows the error page. An empty list
	 * opens the form for a new address, prefilled with the user's QQ and Alipay data, with the
	 * save button wired to SaveAddressListener. Otherwise only the first address is shown, in a
	 * freshly inflated item view, and the edit button is offered.
	 */
	public void onEventMainThread(AddressListEvent event) {

		if (!event.code.equals("-100") || event.message != null) {
			//如果网络异常，显示异常界面---
			loadingPager.showErrorView();
		} else {
			if (event.listData == null || event.listData.size() == 0) {
				//显示地址编辑界面
				editMode = true;
				isNewAddress = true;
				editContainer.setVisibility(View.VISIBLE);
				qqEdit.setText(user.qqNum);
				alipayNumEdit.setText(user.alipayNum);
				alipayNameEdit.setText(user.alipayName);
				showToolbar("填写收货地址信息",true);
				editButton.setVisibility(View.GONE);
				showAddNewButton();
				loadingPager.showSuccessView();
			} else {
				editMode = false;
				addressList=event.listData;
				View itemView=View.inflate(this, R.layout.activity_address_item, null);
				trueNameView = (TextView) itemView.findViewById(R.id.tv_true_name);
				mobileNumView = (TextView) itemView.findViewById(R.id.tv_mobile_num);
				addressView = (TextView) itemView.findViewById(R.id.tv_address);
				areaView = (TextView) itemView.findViewById(R.id.tv_area);
				remarkView = (TextView) itemView.findViewById(R.id.tv_remark);

				qqView = (TextView) itemView.findViewById(R.id.tv_qq_num);
				alipayNumView = (TextView) itemView.findViewById(R.id.tv_alipay_num);
				alipayNameView = (TextView) itemView.findViewById(R.id.tv_alipay_name);

				selectedAddress=addressList.get(0);

				trueNameView.setText(selectedAddress.trueName);
				mobileNumView.setText(selectedAddress.mobileNum);
				areaView.setText(selectedAddress.address);
				addressView.setText(selectedAddress.addressDetail);
				remarkView.setText(selectedAddress.remark);

				// An empty QQ or Alipay value shows a placeholder text instead of a blank line.
				qqView.setText(TextUtils.isEmpty(user.qqNum) ? "未填写……" : user.qqNum);
				alipayNumView.setText(TextUtils.isEmpty(user.alipayNum) ? "未填写……" : user.alipayNum);
				alipayNameView.setText(TextUtils.isEmpty(user.alipayName) ? "未填写……" : user.alipayName);

				// Clearing first keeps a reload after saving from stacking a second item view.
				itemContainer.removeAllViews();
				itemContainer.addView(itemView);
				showAddressDetail();
				showWaitingDialog(false);
				loadingPager.showSuccessView();
			}
		}
	}
	private void showAddNewButton() {

		addNewButton.setVisibility(View.VISIBLE);
		addNewButton.setOnClickListener(new SaveAddressListener(this));
	}
	/**
	 * Switches to the read-only view: the item container shows, the form hides and the toolbar
	 * offers the edit button, which EditAddressListener turns back into the form.
	 */
	private void showAddressDetail() {

		showToolbar("您的收货地址信息",true);
		editContainer.setVisibility(View.GONE);
		itemContainer.setVisibility(View.VISIBLE);

		editButton.setVisibility(View.VISIBLE);
		addNewButton.setVisibility(View.GONE);
		editButton.setOnClickListener(new EditAddressListener(this));
	}

	/**
	 * Sends the snapshot fields with the id of selectedAddress, and the reply comes back as an
	 * UpdateAddressEvent. The waiting dialog stays up until a failure handler or the reloaded
	 * non-empty list hides it.
	 */
	final void updateAddress() {
		showWaitingDialog(true);
		///////////根据id更新地址////////////
		updateRequest=addressService.updateAddress(areaText,addressText,phoneText,remarkText,nameText,selectedAddress.id);
	}
	/**
	 * Works like updateAddress but is keyed by the current user's id; the reply is an
	 * AddAddressEvent.
	 */
	final void addAddress() {
		showWaitingDialog(true);
		//根据user的id添加地址
		addRequest=addressService.addAddress(areaText,addressText,phoneText,remarkText,nameText,MyApplication.getCurrentUser().id);


	}
	/**
	 * A failure hides the waiting dialog. Code 0202 is reported as a badly formed phone number,
	 * and any other code as a network error.
	 */
	public void onEventMainThread(AddAddressEvent event) {

		if (!event.code.equals("-100") || event.message != null) {

			if (event.code.equals("0202")) {
				showToast("手机号码格式不正确，请检测！");
			} else {
				showToast("网络异常,提交地址失败！");
			}
			showWaitingDialog(false);
		} else {
			// After the address, QQ is saved next and Alipay after it (see the UpdateQQEvent
			// handler); with no QQ and no complete Alipay pair the list is reloaded at once. The
			// Alipay step runs only when number and name are both filled.
			if (event.id != -100) {
				//qq和支付宝两项信息单独处理
				if (TextUtils.isEmpty(qqText) && (TextUtils.isEmpty(alipayNumText) || TextUtils.isEmpty(alipayNameText))) {
					showToast("修改地址信息成功！");
					addressRequest = addressService.loadAddressList(user.id);
				} else if (!TextUtils.isEmpty(qqText)) {
					userProfileService.updateQQ(qqText, user.id);
				} else if (!TextUtils.isEmpty(alipayNumText) && !TextUtils.isEmpty(alipayNameText)) {
					userProfileService.updateAlipay(alipayNumText, alipayNameText, user.id);
				}

			}

		}
	}

	/**
	 * Second step of the save chain. A failed call and a false result both stop the chain with a
	 * toast that says bind when the user had no QQ before and change otherwise. On success, Alipay
	 * is sent next when both of its fields are filled. If not, the new QQ is stored in the user,
	 * saved and announced with UpdateUserInfoEvent, and the list reloads.
	 */
	public void onEventMainThread(UpdateQQEvent event) {
		if (event.message != null || !event.code.equals("-100")) {
			showWaitingDialog(false);
			if (TextUtils.isEmpty(user.qqNum)) {
				showToast("网络异常，绑定QQ号失败！");

			} else {
				showToast("网络异常，修改QQ号失败！");
			}
			return;
		}
		if (event.result){
			if (!TextUtils.isEmpty(alipayNumText) && !TextUtils.isEmpty(alipayNameText)) {
				userProfileService.updateAlipay(alipayNumText, alipayNameText, user.id);
			} else {
				//////////假设支付宝未改变或者为空，提示修改成功/////////
                user.qqNum = qqText;
                MyApplication.saveUser(user);
                EventBus.getDefault().post(new UpdateUserInfoEvent());
				showToast("修改地址信息成功！");
				addressRequest = addressService.loadAddressList(user.id);
			}
		}else {
			showWaitingDialog(false);
			if (TextUtils.isEmpty(user.qqNum)) {
				showToast("网络异常，绑定QQ号失败！");

			} else {
				showToast("网络异常，修改QQ号失败！");
			}
		}

	}

	/**
	 * Last step of the save chain. In the chains above it is reached only after QQ succeeded or QQ
	 * was left empty, so on success all three values are written into the user together, QQ
	 * included. The user is then saved, UpdateUserInfoEvent is posted and the list reloads.
	 */
	public void onEventMainThread(UpdateAlipayEvent event) {

		if (event.message != null || !event.code.equals("-100")) {
			showWaitingDialog(false);
			if (TextUtils.isEmpty(user.alipayNum)) {
				showToast("网络异常，绑定支付宝号失败！");

			} else {
				showToast("网络异常，修改支付宝号失败！");
			}
			return;
		}
		if (event.result){
			user.alipayNum = alipayNumText;
			user.alipayName = alipayNameText;
			user.qqNum = qqText;
			MyApplication.saveUser(user);
			EventBus.getDefault().post(new UpdateUserInfoEvent());
			showToast("修改地址信息成功！");
			addressRequest = addressService.loadAddressList(user.id);
		}else {
			showWaitingDialog(false);
			if (TextUtils.isEmpty(user.alipayNum)) {
				showToast("网络异常，绑定支付宝号失败！");

			} else {
				showToast("网络异常，修改支付宝号失败！");
			}
		}

	}

	/**
	 * Once the address update succeeds, this follows the same branching as the AddAddressEvent
	 * handler; a false result ends the chain with a failure toast.
	 */
	public void onEventMainThread(UpdateAddressEvent event) {
		if (!event.code.equals("-100") || event.message != null) {
            /////////网络问题，修改地址信息失败/////////
			showWaitingDialog(false);
			showToast("网络异常,修改地址失败！");
		} else {
			if (event.result){
				if (TextUtils.isEmpty(qqText) && (TextUtils.isEmpty(alipayNumText) || TextUtils.isEmpty(alipayNameText))) {
					showToast("修改地址信息成功！");
					addressRequest = addressService.loadAddressList(user.id);
				} else if (!TextUtils.isEmpty(qqText)) {
					userProfileService.updateQQ(qqText, user.id);
				} else if (!TextUtils.isEmpty(alipayNumText) && !TextUtils.isEmpty(alipayNameText)) {
					userProfileService.updateAlipay(alipayNumText, alipayNameText, user.id);
				}
			}else{
				//////////更新地址信息失败，此时无修改用户信息事件///////
                showWaitingDialog(false);
				showToast("修改地址失败！");
			}
		}
	}

	/**
	 * Returning false leaves the touch to the text field, so it still takes focus and opens the
	 * keyboard after the picker hides.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.name:
				pickerContainer.setVisibility(View.GONE);
				break;
			case R.id.phone_number:
				pickerContainer.setVisibility(View.GONE);
				break;
			case R.id.qq_number:
				pickerContainer.setVisibility(View.GONE);
				break;
			case R.id.alipay_number:
				pickerContainer.setVisibility(View.GONE);
				break;
			case R.id.address:
				pickerContainer.setVisibility(View.GONE);
				break;
			case R.id.remark:
				pickerContainer.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		return false;
	}

	/**
	 * A back press is consumed on key down and sent to checkUnsavedAndExit, so the default back
	 * handling never finishes the activity.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			checkUnsavedAndExit();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	/////////判断是否未修改/////
	final void checkUnsavedAndExit() {

		// In form mode the fields are snapshotted, but only the five address fields count, so QQ
		// or Alipay input alone still lets the screen close without asking. Any address input
		// opens a dialog whose confirm and exit actions belong to AddressConfirmDialogListener and
		// AddressExitDialogListener.
		if (editMode) {
			//////////////意图隐藏软键盘/////////////
			View view = getCurrentFocus();
			if (view != null) {
				hideSoftInput(view);
			}
			nameText = nameEdit.getText().toString().trim();
			phoneText = phoneEdit.getText().toString().trim();
			areaText = areaPickerView.getText().toString().trim();
			addressText = addressEdit.getText().toString().trim();
			remarkText = remarkEdit.getText().toString().trim();
			qqText =qqEdit.getText().toString().trim();
			alipayNumText =alipayNumEdit.getText().toString().trim();
			alipayNameText =alipayNameEdit.getText().toString().trim();

			if (TextUtils.isEmpty(nameText)
					&& TextUtils.isEmpty(phoneText)
					&& TextUtils.isEmpty(areaText)
					&& TextUtils.isEmpty(addressText)
					&& TextUtils.isEmpty(remarkText)
					) {
				finish();
			} else {
				//////////发现修改过的项目，提示是否保存//////
				saveDialog = createDialog(new AddressConfirmDialogListener(this),
						new AddressExitDialogListener(this),
						R.string.address_dialog_message,
						R.string.address_ok_message,
						R.string.address_cancel_message);
				saveDialog.show();
			}

		} else {
			finish();
		}

	}
}
