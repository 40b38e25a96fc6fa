package br.com.ixrenix.clinico.view;

import br.com.ixrenix.basic.view.jsf.crud.CrudBasicBean;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.clinico.entities.AgendamentoClinico;
import br.com.ixrenix.clinico.entities.ProcedimentoRealizado;
import br.com.ixrenix.financeiro.gerenciador.entities.CentroCusto;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoItem;
import br.com.ixrenix.financeiro.gerenciador.entities.Transacao;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.IProcess;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityCollection;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.entity.PropertyValueException;
import br.com.ixrenix.framework.crud.processes.UpdateProcess;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * JSF bean for the three-step pre-attendance flow of a schedule. It keeps one UpdateProcess per
 * entity key in processes.
 */
public class PreAtendimentoBean extends CrudBasicBean {

	public static final String FACES_VIEW_PRE_ATENDIMENTO_1 = "preAtendimento1";
	public static final String FACES_VIEW_PRE_ATENDIMENTO_2 = "preAtendimento2";
	public static final String FACES_VIEW_PRE_ATENDIMENTO_3 = "preAtendimento3";

	public static final String URL_PARAM_COLL_ITEM_ID = "collItemId";

	private long collItemId;

	/**
	 * This flag is set by adding or removing procedures. It decides whether actionSave cancels and
	 * regenerates the linked lancamento.
	 */
	private boolean modificouProcedimentos = false;

	public boolean isModificouProcedimentos() {
		return modificouProcedimentos;
	}

	public long getCollItemId() {
		return collItemId;
	}

	public void setCollItemId(long collItemId) {
		this.collItemId = collItemId;
	}

	public  String actionUpdate() throws Exception {

		log.debug("::Iniciando actionUpdate");

		// carregando os parametros
		super.loadEntityParams();

		try {

			// Whatever is cached under this key is evicted, so that entering the flow prepares the
			// entity anew.
			super.removeFromCache(prepareCurrentEntityKey());

			log.debug("::Preparando a entidade corrente");

			prepareCurrentEntity(prepareCurrentEntityKey());

			return FACES_VIEW_PRE_ATENDIMENTO_1;

		} catch (BusinessException e) {
			FacesUtils.addErrorMsgs(e.getErrorList());

			return "failure";
		}
	}

	/** grava as informações fornecidas no processo. */
	public  String actionSave() throws BusinessException {

		log.debug("::Iniciando actionSave");

		if(processes.containsKey(currentEntityKey)){

			log.debug("Utilizando o processo já ativo");

			IProcess currentProcess = processes.get(currentEntityKey);

			// The pre-attendance time is stamped on every save, whether or not the procedures
			// changed.
			currentEntity.getProperty("horaPreAtendimento").getValue().setAsCalendar(CalendarUtils.getCalendarTime());

			// verificando se o usuário modificou alguma informacao nos procedimentos realizados
			if(modificouProcedimentos){

				// The flag is cleared only once the save succeeds, so a save that fails is retried
				// with the procedures still counted as changed.

				// verificando se a entidade possui o lancamento vinculado, se possuir, deve ser qualido (cancelado)
				if(currentEntity.getProperty("lancamento").getValue().isValueNull() == false){

					if(isLancamentoQuitado())
					{
						FacesUtils.addErrorMsg("O lançamento já foi quitado ou baixado. Procure o financeiro para mais informações.");
						((UpdateProcess) currentProcess).runReload();
						return "failure";
					}
					
					ServiceData sdBaixar = new ServiceData("CancelarLancamentoService", null);
					sdBaixar.getArgumentList().setProperty("data", CalendarUtils.getCalendar());
					sdBaixar.getArgumentList().setProperty("descricao", "descrição");
					sdBaixar.getArgumentList().setProperty("lancamento", currentEntity.getProperty("lancamento").getValue().getAsEntity().getObject());

					getApplicationBean().getProcessManager().getServiceManager().execute(sdBaixar);

					if(sdBaixar.getMessageList().isTransactionSuccess() == false)
					{
						FacesUtils.addErrorMsgs(sdBaixar.getMessageList());
						return "failure";
					}

					// The link to the cancelled lancamento is dropped so that the new one, or null
					// when the total is zero, takes its place on update.
					currentEntity.getProperty("lancamento").getValue().setAsEntity(null);

				}


				IEntity grupo = null;

				// soh vai tentar gerar um lancamento se o valor total nao for zero. caso contrário, deixará o campo lancamento desta entidade como nulo
				if(isValorTotalZero() == false){

					// preparando a lista de lancamentoItems
					IEntityList lancamentoItems = getApplicationBean().getProcessManager().getServiceManager().getEntityManager().getEntityList(new ArrayList(), LancamentoItem.class);

					// recuperando os procedimentos realizados e vinculando com os lancamentoItem atuais
					for(ProcedimentoRealizado oProcedimentoRealizado : (List<ProcedimentoRealizado>) currentEntity.getProperty("procedimentosRealizados").getValue().getAsEntityList().getObjectList())
					{
						// criando um novo lançamento item
						IEntity lancamentoItem = UtilsCrud.create(getApplicationBean().getProcessManager().getServiceManager(), LancamentoItem.class, null);

						LancamentoItem oLancamentoItem = (LancamentoItem)lancamentoItem.getObject();

						oLancamentoItem.setCentroCusto((CentroCusto)currentEntity.getProperty("centroClinico").getValue().getAsEntity().getProperty("centroCusto").getValue().getAsEntity().getObject());
						oLancamentoItem.setDescricao(null);
						oLancamentoItem.setItemCusto(oProcedimentoRealizado.getProcedimentoTabela().getProcedimentoClinico().getItemCusto());
						// One item is made per realized procedure. Each item takes the clinic's
						// centroCusto, the procedure's itemCusto and its valorTotal.
						oLancamentoItem.setValor(oProcedimentoRealizado.getValorTotal());


						// adicionando o lançamento item na coleção
						lancamentoItems.add(getApplicationBean().getProcessManager().getServiceManager().getEntityManager().getEntity(oLancamentoItem));
					}

					// montando os argumentos para a execução do serviço de inclusão de lançamento
					ServiceData sdInserir = new ServiceData("InserirLancamentoService", null);
					sdInserir.getArgumentList().setProperty("contaPrevista", currentEntity.getProperty("centroClinico").getValue().getAsEntity().getProperty("conta").getValue().getAsEntity().getObject());
					sdInserir.getArgumentList().setProperty("contrato", currentEntity.getProperty("contratoClinico").getValue().getAsEntity().getObject());
					// The date and due date are both the current date, and the lancamento is a
					// credit against the clinic's conta.
					sdInserir.getArgumentList().setProperty("data", CalendarUtils.getCalendar());
					sdInserir.getArgumentList().setProperty("dataVencimento", CalendarUtils.getCalendar());
					sdInserir.getArgumentList().setProperty("lancamentoItemList", lancamentoItems.getObjectList());
					sdInserir.getArgumentList().setProperty("transacao", Transacao.CREDITO);

					// executando o servico
					getApplicationBean().getProcessManager().getServiceManager().execute(sdInserir);

					// When this fails, the previous lancamento has already been cancelled and
					// unlinked above, and nothing new is linked.
					if(sdInserir.getMessageList().isTransactionSuccess() == false)
					{
						FacesUtils.addErrorMsgs(sdInserir.getMessageList());
						return "failure";
					}

					// recuperando o lancamentoGrupo criado a partir da execucao do servico de inclusao de lancamentoGrupo
					grupo = getApplicationBean().getProcessManager().getServiceManager().getEntityManager().getEntity(sdInserir.getFirstOutput());

					// The link is set before runUpdate so that the update persists it. If the
					// update fails, the group is deleted below.
					currentEntity.getProperty("lancamento").getValue().setAsEntity(grupo);

				}



				// atualizando a entidade
				if(!((UpdateProcess) currentProcess).runUpdate()){

					// removendo o grupo, que deixa de ser o lancamento da entidade
					if(grupo != null)
						UtilsCrud.delete(getApplicationBean().getProcessManager().getServiceManager(), grupo, null);
					currentEntity.getProperty("lancamento").getValue().setAsEntity(null);

					FacesUtils.addErrorMsgs(currentProcess.getMessageList());

					return "failure";

				}
				else
				{
					modificouProcedimentos = false;
					return "close";
				}
			}
			else
			{
				// caso o usuário não tenha modificado os procedimentos realizados, nada será feito sobre o lancamento
				if(!((UpdateProcess) currentProcess).runUpdate()){
					FacesUtils.addErrorMsgs(currentProcess.getMessageList());
					return "failure";
				}

				return "close";
			}
		}
		else
		{
			FacesUtils.addErrorMsg("Nenhum processo ativo foi encontrado para a chave:"+currentEntityKey);
			return "failure";

		}

	}

	/** remove os procedimentos realizados marcados na lista. */
	public void doRemoveProcedimentos() throws BusinessException {
		
		log.debug("Iniciando a ação doRemoveFromCollection");

		IEntityCollection coll = currentEntity.getProperty("procedimentosRealizados").getValue().getAsEntityCollection();

		coll.runRemoveSelected();

		modificouProcedimentos = true;

		FacesUtils.addInfoMsg("Itens selecionados foram removidos com sucesso.");
	}

	/** adiciona o procedimento passado na collectionParam na coleção de procedimentos. */
	public void doAddProcedimento() throws BusinessException{

		log.debug("Iniciando a ação doAddToCollection");

		try {

			// carregando os dados necessarios a collection
			loadCollectionParams();

			// recuperando a coleção
			IEntityCollection coll = currentEntity.getProperty("procedimentosRealizados").getValue().getAsEntityCollection();

			IEntity entity = coll.getRunEntity();
			
			entity.setPropertyValue("valorUnitario", entity.getProperty("procedimentoTabela").getValue().getAsEntity().getProperty("valor").getValue().getAsBigDecimal());

			// valorTotal is the table price times quantidade. For example, 45.00 × 3 gives 135.00.
			// valorUnitario keeps the table price as it stood when the item was added.
			entity.setPropertyValue("valorTotal", entity.getProperty("procedimentoTabela").getValue().getAsEntity().getProperty("valor").getValue().getAsBigDecimal().multiply(new BigDecimal(entity.getProperty("quantidade").getValue().getAsInteger())));

			modificouProcedimentos = true;

			// mensagem de sucesso
			String successStr = "";

			if (coll.getRunId() != null) {
				
				successStr = "Item com id="+coll.getRunId()+" adicionado com sucesso na lista de "+currentEntity.getProperty("procedimentosRealizados").getInfo().getLabel()+".";
				
			} else if (coll.getRunEntity() != null) {
				
				successStr = "Item <b>"+coll.getRunEntity().toString()+"</b> adicionado com sucesso na lista de "+currentEntity.getProperty("procedimentosRealizados").getInfo().getLabel()+".";
				
			}

			// adicionando o item
			
			if(coll.runAdd())
				FacesUtils.addInfoMsg(successStr);

		} catch (BusinessException e) {
			FacesUtils.addErrorMsgs(e.getErrorList());
		}
	}


	/** carrega os paramentros passados para a ação doAddToCollection. */
	private void loadCollectionParams() {

		// The id is parsed as an int. Text that is not numeric, or a value beyond int range,
		// throws NumberFormatException even though the field is a long.
		if(FacesUtils.isNotNull(super.getRequestParams().get(URL_PARAM_COLL_ITEM_ID)))
			collItemId = Integer.parseInt(super.getRequestParams().get(URL_PARAM_COLL_ITEM_ID).toString());

	}

	/** retorna o total dos procedimentos realizados. */
	public BigDecimal getTotalProcedimentos() throws BusinessException{

		// With an empty collection the total is zero. Each call also overwrites valorTotal on the
		// entity, so this getter has a side effect.
		BigDecimal total = BigDecimal.ZERO;

		IEntityCollection collection = currentEntity.getProperty("procedimentosRealizados").getValue().getAsEntityCollection();

		for(IEntity coll: collection){

			total = total.add(coll.getProperty("valorTotal").getValue().getAsBigDecimal());

		}
		
		// atribuindo o total a propriedade valor total deste agendamentoClinico
		currentEntity.getProperty("valorTotal").getValue().setAsBigDecimal(total);

		return total;

	}

	/** indica se a entidade tem o valor total nulo. */
	public boolean isValorTotalNull() throws BusinessException {

		return currentEntity.getProperty("valorTotal").getValue().isValueNull();

	}
	
	/** indica se a entidade tem a lista de procedimentos vazia. */
	public boolean isProcedimentosVazio() throws BusinessException {

		return currentEntity.getProperty("procedimentosRealizados").getValue().isValueNull();

	}

	/** indica se a entidade tem o valor total igual a zero. */
	public boolean isValorTotalZero() throws BusinessException{

		// A null valorTotal counts as not zero, so actionSave still builds a lancamento.
		// valorTotal is written in this class only by getTotalProcedimentos.
		if(isValorTotalNull() == false && currentEntity.getProperty("valorTotal").getValue().getAsBigDecimal().compareTo(BigDecimal.ZERO) == 0)
			return true;

		return false;

	}

	/** monta a chave da entidade corrente a partir do tipo e do id da entidade. */
	public String prepareCurrentEntityKey() {

		// The key is the type name followed directly by the id, for example "AgendamentoClinico" +
		// "12" gives "AgendamentoClinico12".
		return getEntityParam().getTypeName() + getEntityParam().getId();

	}

	/** prepara a entidade corrente, se ainda nao tiver sido preparada. */
	@Override
	public void prepareCurrentEntity(String currentEntityKey) throws  BusinessException, Exception {

		UpdateProcess updateProcess = null;

		super.prepareCurrentEntity(currentEntityKey);

		if (processes.containsKey(currentEntityKey)) {

			log.debug("Utilizando o processo já ativo");

			IProcess currentProcess = processes.get(currentEntityKey);

			currentEntity = ((UpdateProcess) currentProcess).retrieveEntity();

		} else {

			log.debug("Iniciando um novo processo de Criação");

			updateProcess = (UpdateProcess) this.getApplicationBean().getProcessManager().createProcessByName(UpdateProcess.class.getSimpleName(), this.getUserSessionBean().getUserSession());

			try {

				// setando o tipo de entidade
				updateProcess.setEntityType(Class.forName(getEntityParam().getTypeName()));

				updateProcess.setEntityId(getEntityParam().getId());

				currentEntity = updateProcess.retrieveEntity();

				// colocando o novo processo no mapa de processos.
				processes.put(this.currentEntityKey, updateProcess);

				log.debug("Novo processo UPDATE criado com sucesso");

			} catch (BusinessException e) {

				log.debug("Finalizando o processo UPDATE pela ocorrência de erro:" + e.getMessage());

				// On failure the new process is finished and never put in the map. The exception
				// is rethrown so that actionUpdate can show its error list.
				updateProcess.finish();
				updateProcess = null;

				throw e;
			}
		}
	}

	/** recarregando dados da entidade a partir do armazenado no banco de dados. */
	public void doReload() throws BusinessException{

		log.debug("::Iniciando doReload");

		if(processes.containsKey(currentEntityKey)){

			log.debug("Utilizando o processo já ativo");

			IProcess currentProcess = processes.get(currentEntityKey);

			((UpdateProcess) currentProcess).runReload();

			currentEntity = ((UpdateProcess) currentProcess).retrieveEntity();

			FacesUtils.addErrorMsgs(currentProcess.getMessageList());

		}
		else
			FacesUtils.addErrorMsg("Nenhum processo ativo foi encontrado para a chave:"+currentEntityKey);
	}

	public  void loadParams() throws Exception {

		log.debug("Lendo parâmetros da entidade do agendamentoBean");

		// resetando as instancias
		doReset();

		// carregando os parametros
		super.loadEntityParams();

	}

	/** retorna a lista de procedimentos da categoria do contrato do paciente. */
	public List<SelectItem> getListProcedimentos() throws BusinessException{

		List<SelectItem> result = new ArrayList<SelectItem>();

		// A schedule with no contract offers no procedures.
		if(currentEntity.getProperty("contratoClinico").getValue().isValueNull())
			return result;
		else
		{
			IEntityCollection procedimentos = currentEntity.getProperty("contratoClinico").getValue().getAsEntity().getProperty("categoria").getValue().getAsEntity().getProperty("procedimentosTabela").getValue().getAsEntityCollection();

			for(IEntity procedimentoTabela : procedimentos)
				result.add(new SelectItem(procedimentoTabela.getId(), procedimentoTabela.toString()));

			return result;
		}

	}

	/** indica se o lançamento vinculado a este pré-atendimento foi quitado ou baixado. */
	public boolean isLancamentoQuitado() throws BusinessException {
		
		if(currentEntity.getProperty("lancamento").getValue().isValueNull() == false)
		{
			// A lancamento counts as settled only when its saldo is exactly zero. compareTo
			// ignores scale, so 0.00 matches too.
			if(currentEntity.getProperty("lancamento").getValue().getAsEntity().getProperty("saldo").getValue().getAsBigDecimal().compareTo(BigDecimal.ZERO) == 0)
				return true;
			
			return false;
		}
		
		// With no linked lancamento this answers true, the same as a settled one. actionSave calls
		// it only after checking that a lancamento is linked.
		return true;
		
	}
	
	/** ação acionada ao confirmar os dados do contrato na tela de pré-atendimento. */
	public String actionConfirmarContrato() throws PropertyValueException, EntityException {

		// se o contrato estiver marcado como inativo, não poderá ser confirmado
		if(currentEntity.getProperty("contratoClinico").getValue().getAsEntity().getProperty("inativo").getValue().getAsBoolean()){
			FacesUtils.addErrorMsg("O paciente não poderá ser pré-atendido pois ele encontra-se inativo");
			return "failure";
		}
		
		// verifica se a data de inicio eh maior que a data atual
		if(currentEntity.getProperty("contratoClinico").getValue().getAsEntity().getProperty("dataInicio").getValue().getAsCalendar().compareTo(CalendarUtils.getCalendar()) > 0){
			FacesUtils.addErrorMsg("O paciente só poderá ser atendido a partir de "+currentEntity.getProperty("contratoClinico").getValue().getAsEntity().getProperty("dataInicio").getValue().getAsString());
			return "failure";
		}

		// verifica se a data de rescisão eh menor que a data atual
		Calendar dataRescisao = currentEntity.getProperty("contratoClinico").getValue().getAsEntity().getProperty("dataRescisao").getValue().getAsCalendar();
		
		// A null rescission date or due date means no limit applies. The checks run in order, and
		// the first one that fails returns.
		if(dataRescisao != null && dataRescisao.compareTo(CalendarUtils.getCalendar()) < 0){
			FacesUtils.addErrorMsg("O atendimento para este paciente está bloqueado pela data de rescisão definida em "+currentEntity.getProperty("contratoClinico").getValue().getAsEntity().getProperty("dataRescisao").getValue().getAsString());
			return "failure";
		}
		
		// verifica se a data de vencimento eh menor que a data atual
		Calendar dataVencimento = currentEntity.getProperty("contratoClinico").getValue().getAsEntity().getProperty("dataVencimento").getValue().getAsCalendar(); 
		
		if(dataVencimento != null && dataVencimento.compareTo(CalendarUtils.getCalendar()) < 0){
			FacesUtils.addErrorMsg("O atendimento para este paciente está bloqueado pela data de vencimento definida em "+currentEntity.getProperty("contratoClinico").getValue().getAsEntity().getProperty("dataVencimento").getValue().getAsString());
			return "failure";
		}
		
		// atualiza o nome do paciente
		currentEntity.setPropertyValue("nomePaciente", ((AgendamentoClinico)currentEntity.getObject()).getContratoClinico().getPessoa().getNome());
		
		// indicando que o paciente compareceu
		currentEntity.getProperty("faltaNaoJustificada").getValue().setAsBoolean(false);
		
		return FACES_VIEW_PRE_ATENDIMENTO_2;
	}

	/** ação acionada ao confirmar os dados dos procedimentos na tela de pré-atendimento. */
	public String actionConfirmarProcedimentos() throws ParseException {

		return FACES_VIEW_PRE_ATENDIMENTO_3;
	}
	
	/** registra uma falta não justificada para este agendamento */
	public String actionRegistrarFalta() throws PropertyValueException, EntityException {
		
		currentEntity.getProperty("faltaNaoJustificada").getValue().setAsBoolean(true);
		
		// This assumes a process is already registered for the key. Messages from a failed update
		// are shown as errors.
		IProcess currentProcess = processes.get(currentEntityKey);

		if(((UpdateProcess) currentProcess).runUpdate() == false)
		{
			FacesUtils.addErrorMsgs(currentProcess.getMessageList());
			
			return "failure";
		} else {
			
			FacesUtils.addInfoMsg("O agendamento foi registrado como falta não justificada. Para desmarcá-la, basta concluir o pré-atendimento.");
			
			return "success";
		}
	}
}
